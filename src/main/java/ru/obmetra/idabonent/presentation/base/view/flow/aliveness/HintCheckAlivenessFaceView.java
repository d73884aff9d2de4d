package ru.obmetra.idabonent.presentation.base.view.flow.aliveness;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.barcode.detect.FaceLivenessDetector;

import tele2.id.abonent.R;

/**
 * Подсказки для пользователя, для определения состояния лица {открыто/закрыто}.
 */
public class HintCheckAlivenessFaceView extends LinearLayout {

    //region: - ПАРАМЕТРЫ -

    public TextView warningView;
    public ImageView imageView;
    //endregion

    //region: - КОНСТРУКТОРЫ -
    public HintCheckAlivenessFaceView(Context context) {
        super(context);
    }

    public HintCheckAlivenessFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HintCheckAlivenessFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public HintCheckAlivenessFaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    //endregion

    //region: - ПУБЛИЧНЫЕ МЕТОДЫ -

    /**
     * Осущевствляет связку текущего состояния с экраном устройства.
     */
    public void bindState(FaceLivenessDetector.LivenessState livenessState) {
        //Если состояние говорит нам о том что лицо закрыто, тогда флаг видимости картинки с подсказкой будет выставлен
        imageView.setVisibility(livenessState == FaceLivenessDetector.LivenessState.CLOSE ? View.VISIBLE : View.GONE);
        // The text changes with every state, while the hint image is shown only for CLOSE. Any
        // other state hides it without keeping its space. livenessState must not be null.
        warningView.setText(livenessState.getTitleIdRes());
    }
    //endregion

    //region: - ПЕРЕОПРЕДЕЛЕННЫЕ МЕТОДЫ -
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child views are looked up only here, so both fields stay null until inflation
        // finishes. bindState must only be called after that, and the layout must contain both
        // ids.
        warningView = findViewById(R.id.hint_warning_view);
        imageView = findViewById(R.id.hint_image_view);
    }
    //endregion
}
