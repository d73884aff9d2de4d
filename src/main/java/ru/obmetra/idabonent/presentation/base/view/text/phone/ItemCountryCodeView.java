/*
 * A country-code list row holding a code text and a divider, both found by id once the row's XML
 * children are inflated; the fields stay null until onFinishInflate has run.
 */
package ru.obmetra.idabonent.presentation.base.view.text.phone;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tele2.id.abonent.R;

public class ItemCountryCodeView extends LinearLayout {

    public TextView codeText;
    public View divider;

    public ItemCountryCodeView(Context context) {
        super(context);
    }

    public ItemCountryCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemCountryCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This LinearLayout constructor exists only from API 21, hence the annotation, so callers on
     * older levels must use one of the others.
     */
    @TargetApi(21)
    public ItemCountryCodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        this.codeText = findViewById(R.id.item_country_code_text_view);
        this.divider = findViewById(R.id.item_country_code_divider_view);
    }
}
