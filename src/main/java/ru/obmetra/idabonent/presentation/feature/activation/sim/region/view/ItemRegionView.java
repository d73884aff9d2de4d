/*
 * Row view whose text and divider children are looked up once inflation finishes; the constructors
 * only forward to LinearLayout.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.region.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tele2.id.abonent.R;

public class ItemRegionView extends LinearLayout {

    /**
     * Both fields stay null until onFinishInflate runs, so binding a row must wait until the
     * layout is inflated.
     */
    public TextView textView;
    public View dividerView;


    public ItemRegionView(Context context) {
        super(context);
    }

    public ItemRegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemRegionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calls the four-argument LinearLayout constructor, which exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemRegionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(R.id.item_region_text_view);
        dividerView = findViewById(R.id.item_region_divider_view);
    }
}
