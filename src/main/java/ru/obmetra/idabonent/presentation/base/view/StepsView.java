/*
 * Four-step progress indicator. After inflation it caches the number labels, the three dividers
 * between them and the done markers. markStepDone turns a step into a completed one and lights the
 * divider that follows it, while highlightStep marks the active step. updateSteps shows steps one
 * to three done with step four active; showPartialSteps shows steps one and two done with step
 * three active.
 */
package ru.obmetra.idabonent.presentation.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import c.e.a.c.z.q;

import tele2.id.abonent.R;

public class StepsView extends LinearLayout {

    /**
     * Set in onFinishInflate; calling any update method before inflation finishes throws on these
     * null references.
     */
    public TextView stepOneView;
    public TextView stepTwoView;
    public TextView stepThreeView;
    public TextView stepFourView;

    public View oneTwoDivider;
    public View twoThreeDivider;
    public View threeFourDivider;

    public View oneDoneView;
    public View twoDoneView;
    public View threeDoneView;

    public StepsView(Context context) {
        super(context);
    }

    public StepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StepsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();

        stepOneView = (TextView) findViewById(R.id.steps_one_view);
        stepTwoView = (TextView) findViewById(R.id.steps_two_view);
        stepThreeView = (TextView) findViewById(R.id.steps_three_view);
        stepFourView = (TextView) findViewById(R.id.steps_four_view);

        // init the view references to the dividers
        oneTwoDivider = findViewById(R.id.steps_one_two_divider);
        twoThreeDivider = findViewById(R.id.steps_two_three_divider);
        threeFourDivider = findViewById(R.id.steps_three_four_divider);

        // init the view references to the done step views
        oneDoneView = findViewById(R.id.steps_one_done_view);
        twoDoneView = findViewById(R.id.steps_two_done_view);
        threeDoneView = findViewById(R.id.steps_three_done_view);
        findViewById(R.id.steps_four_done_view);
    }

    /**
     * No method here returns a step to its pending look, so states only move forward. For example,
     * showPartialSteps after updateSteps leaves step three's number hidden and its done marker
     * shown.
     */
    public void updateSteps() {
        markStepDone(stepOneView, oneDoneView, oneTwoDivider);
        markStepDone(stepTwoView, twoDoneView, twoThreeDivider);
        markStepDone(stepThreeView, threeDoneView, threeFourDivider);
        highlightStep(stepFourView);
    }

    /**
     * The divider passed is the one after the step, so completing step two also lights the
     * connector between steps two and three.
     */
    public final void markStepDone(View numberView, View doneView, View dividerView) {
        // hide the step number
        numberView.setVisibility(GONE);
        // show the step is done
        doneView.setVisibility(VISIBLE);
        // fully opaque divider
        dividerView.setAlpha(1.f);
        // and tint the divider with the active step color
        q.a(getContext(), R.color.bg_steps_active, dividerView.getBackground());
    }

    /**
     * Only the label changes here; the step's done marker and the divider that follows keep
     * whatever state they already had.
     */
    public final void highlightStep(TextView stepView) {
        stepView.setAlpha(1.f);
        stepView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_step_active));
        q.a(getContext(), R.color.bg_steps_active, stepView.getBackground());
    }

    /**
     * Leaves step four and the divider before it untouched.
     */
    public void showPartialSteps() {
        markStepDone(stepOneView, oneDoneView, oneTwoDivider);
        markStepDone(stepTwoView, twoDoneView, twoThreeDivider);
        highlightStep(stepThreeView);
    }
}
