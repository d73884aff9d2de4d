/*
 * A row view for one contact that exposes its name and phone TextViews. The references are looked
 * up in onFinishInflate, so they stay null on instances built in code without the item layout's
 * children.
 */
package ru.obmetra.idabonent.presentation.feature.replenishment.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import tele2.id.abonent.R;

public class ItemContactView extends LinearLayout {

    public TextView nameView;
    public TextView phoneView;

    /**
     * The four-argument LinearLayout constructor exists only from Lollipop on. Code for older API
     * levels must use one of the other three constructors.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemContactView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ItemContactView(Context context) {
        super(context);
    }

    public ItemContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemContactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        nameView = (TextView) findViewById(R.id.item_contact_name);
        phoneView = (TextView) findViewById(R.id.item_contact_phone);
    }
}
