/*
 * Row view for one FAQ category: a title, a bottom divider and a nested list of questions. The
 * child references and the question adapter are set in onFinishInflate. They stay null when the
 * view is built in code without inflation, so callers must inflate it from a layout before reading
 * these fields.
 */
package ru.obmetra.idabonent.presentation.feature.help.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.help.adapter.FaqQuestionAdapter;

import tele2.id.abonent.R;

public class ItemFaqCategoryView extends LinearLayout {

    public TextView titleView;
    public View dividerView;

    public FaqQuestionAdapter adapter;

    public ItemFaqCategoryView(Context context) {
        super(context);
    }

    public ItemFaqCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemFaqCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, so calling this one on
     * older devices fails.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemFaqCategoryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.item_faq_category_title);
        dividerView = findViewById(R.id.item_faq_divider_bottom_view);

        RecyclerView listQuestion = findViewById(R.id.item_faq_list_questions_view);
        listQuestion.setLayoutManager(new LinearLayoutManager(getContext()));
        // A null item animator makes question list changes appear at once, with no change
        // animation.
        listQuestion.setItemAnimator(null);

        // A new adapter is created for each inflated row, so each category keeps its own question
        // list.
        adapter = new FaqQuestionAdapter();
        listQuestion.setAdapter(adapter);
    }
}
