/*
 * Row view for one FAQ question that holds its title, its answer text and an expand arrow. The
 * references are looked up after inflation and stay null for a view that was built in code and
 * never inflated. The view does no binding or expanding itself, so whatever fills these fields
 * must run after onFinishInflate.
 */
package ru.obmetra.idabonent.presentation.feature.help.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tele2.id.abonent.R;

public class ItemFaqQuestionView extends LinearLayout {

    public TextView titleView;
    public TextView answerView;
    public ImageView expandArrow;

    public ItemFaqQuestionView(Context context) {
        super(context);
    }

    public ItemFaqQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemFaqQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs API 21 or later, because the four-argument LinearLayout constructor was added there.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemFaqQuestionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(R.id.item_question_title_view);
        answerView = findViewById(R.id.item_answer_view);
        expandArrow = findViewById(R.id.item_expand_arrow_view);
    }
}
