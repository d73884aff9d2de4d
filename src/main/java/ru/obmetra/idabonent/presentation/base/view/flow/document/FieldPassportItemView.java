/*
 * Row that shows one passport field as a name label and a value label. Both TextViews are looked
 * up once in onFinishInflate, so they stay null for instances built in code without a layout, and
 * callers set their text directly.
 */
package ru.obmetra.idabonent.presentation.base.view.flow.document;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import tele2.id.abonent.R;

public class FieldPassportItemView extends LinearLayout {

    //region: - ПАРАМЕТРЫ -
    public TextView nameView;
    public TextView valueView;
    //endregion

    //region: - КОНСТРУКТОРЫ -
    public FieldPassportItemView(Context context) {
        super(context);
    }

    public FieldPassportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldPassportItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public FieldPassportItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    //endregion

    //region: - ПЕРЕОПРЕДЕЛЕННЫЕ МЕТОДЫ -
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The lookups run after super so the children from the layout already exist; an ID that is
        // absent from the layout leaves its field null.
        nameView = findViewById(R.id.field_passport_name);
        valueView = findViewById(R.id.field_passport_value);
    }
    //endregion
}
