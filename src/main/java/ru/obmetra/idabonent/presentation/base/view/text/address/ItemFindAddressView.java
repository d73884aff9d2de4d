/*
 * Holds the two text lines of one address suggestion row, looked up by id once inflation finishes.
 */
package ru.obmetra.idabonent.presentation.base.view.text.address;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import tele2.id.abonent.R;

/**
 * Верстка строки адреса для окна google-подсказок
 */
public class ItemFindAddressView extends LinearLayout {

    /**
     * Static, so a single StyleSpan is created when the class loads and is shared by every row.
     */
    public static final CharacterStyle boldSpan = new StyleSpan(Typeface.BOLD);

    public TextView text1View;
    public TextView text2View;

    public ItemFindAddressView(Context context) {
        super(context);
    }

    public ItemFindAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemFindAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, so this overload may be
     * called only on those versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemFindAddressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Both fields stay null until inflation finishes, so row text can be set only after this
        // point.
        text1View = findViewById(R.id.item_address_text_1);
        text2View = findViewById(R.id.item_address_text_2);
    }
}
