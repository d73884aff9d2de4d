/*
 * A bordered phone-number field built from an inflated layout: a code area on the left, an edit
 * text, and a success marker that a ValueAnimator scales in and out. When inflation finishes, the
 * boolean from the first styleable attribute picks one of two modes. One mode has a selectable
 * country code with a FilterPopup dropdown and a PhoneTextWatcher. The other has a fixed code
 * label with the "___ ___-__-__" mask and a PhoneMaskWatcher. validate updates the valid flag,
 * animates the marker when the result changes and reports to the listener holder, while getValue
 * joins the shown code to the typed number.
 */
package ru.obmetra.idabonent.presentation.base.view.text.phone;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.input.phone.PhoneMaskWatcher;
import app.input.phone.PhoneTextWatcher;
import app.popup.filter.FilterPopup;

import c.b.a.d_2;
import c.e.a.c.z.q;

import tele2.id.abonent.R;

public class CompoundInputPhoneView extends ConstraintLayout {

    public View codeGroupView;
    public TextView codeTextView;
    public ImageView codeImageView;
    public View arrowView;

    public EditText phoneEditView;
    public View successView;
    /**
     * Created only in onFinishInflate, so validate must not be called before inflation finishes;
     * onDetachedFromWindow checks it for null for the same reason.
     */
    public ValueAnimator successAnimator;

    @SuppressWarnings("FieldCanBeLocal")
    public String defaultCode;

    /**
     * Holds the result of the last validate call, so the marker animates only when that result
     * flips from false to true or from true to false.
     */
    public boolean valid;
    public boolean showCountryCode;

    /**
     * Starts as d_2.b and is replaced by setListener; validate reports through whatever holder is
     * current.
     */
    public d_2<ValidityListener> listener = d_2.b;

    /**
     * Built only in country-code mode and stays null in fixed-code mode.
     */
    public FilterPopup countryPopup;
    public String hint;

    public CompoundInputPhoneView(Context context) {
        this(context, null);
    }

    public CompoundInputPhoneView(Context context,
                                  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompoundInputPhoneView(Context context,
                                  AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The children that onFinishInflate looks up by id come from this layout, attached
        // directly to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.compound_input_phone_view, this);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompoundInputPhoneView, defStyleAttr, 0);

        // Index 0 is the first attribute of the CompoundInputPhoneView styleable; without it the
        // view falls back to fixed-code mode.
        this.showCountryCode = a.getBoolean(0, false);

        a.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.successAnimator = new ValueAnimator();
        // Scales the marker evenly on both axes: 0 to 1 when the number becomes valid and 1 to 0
        // when it stops being valid.
        this.successAnimator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            this.successView.setScaleX(scale);
            this.successView.setScaleY(scale);
        });

        setBackgroundResource(R.drawable.bg_border_field);
        this.defaultCode = getContext().getString(R.string.code);
        this.codeGroupView = findViewById(R.id.base_input_phone_code_group_view);
        this.codeTextView = findViewById(R.id.base_input_phone_code_view);
        this.codeImageView = findViewById(R.id.base_input_phone_code_image_view);
        this.arrowView = findViewById(R.id.base_input_phone_code_arrow_image_view);
        this.successView = findViewById(R.id.base_input_phone_success_view);
        this.phoneEditView = findViewById(R.id.base_input_phone_edit_view);

        if (this.showCountryCode) {
            this.countryPopup = new FilterPopup(getContext());
            this.codeTextView.setText(this.defaultCode);
            this.arrowView.setVisibility(VISIBLE);

            // The dropdown is anchored to the whole field rather than to the tapped code area.
            this.codeGroupView.setOnClickListener(view -> this.countryPopup.showAsDropDown(this));

            this.phoneEditView.addTextChangedListener(new PhoneTextWatcher(this));
        } else {
            this.codeTextView.setText(R.string.code_phone);
            this.arrowView.setVisibility(GONE);
            this.codeImageView.setVisibility(GONE);

            // getValue checks the text against this same mask string in fixed-code mode, so the
            // two literals must stay identical.
            this.phoneEditView.addTextChangedListener(q.a("___ ___-__-__"));
            this.phoneEditView.addTextChangedListener(new PhoneMaskWatcher(this));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops a running scale animation so its update listener no longer touches successView
        // once the view is detached.
        if (this.successAnimator != null) {
            this.successAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setListener(ValidityListener listener) {
        this.listener = d_2.a(listener);
    }

    /**
     * Returns the code label text and the typed number joined by one space, for example "X 912
     * 345-67-89" for label X, or null when the check for the current mode fails.
     */
    public String getValue() {
        String value = this.phoneEditView.getText().toString();
        // no mask is applied when the country code is selectable
        String mask = null;
        if (this.showCountryCode) {
            // Because mask is null, TextUtils.isEmpty(mask) is true and the test reduces to the
            // text being non-empty: "123" gives the code plus " 123", while "" falls through to
            // null.
            if (TextUtils.isEmpty(mask) ? !TextUtils.isEmpty(value) : q.c(value, mask)) {
                return String.format("%s %s", this.codeTextView.getText().toString(), value);
            }

        } else if (q.c(value, "___ ___-__-__")) {
            return String.format("%s %s", this.codeTextView.getText().toString(), value);
        }
        return null;
    }

    /**
     * Passes text and mask to q.c. Each branch changes valid and starts the animation only when
     * the result flips, but the listener is notified on every call, so repeated calls with an
     * unchanged result still report.
     */
    public final void validate(String text, String mask) {
        if (q.c(text, mask)) {
            if (!this.valid) {
                this.successAnimator.setFloatValues(0, 1);
                this.successAnimator.start();
                this.valid = true;
            }
            this.listener.a(validityListener -> validityListener.onValidityChanged(this.valid));
        } else {
            if (this.valid) {
                this.successAnimator.setFloatValues(1, 0);
                this.successAnimator.start();
                this.valid = false;
            }
            this.listener.a(validityListener -> validityListener.onValidityChanged(this.valid));
        }
    }

    /**
     * Receives the current valid flag after each validate call, including calls that leave it
     * unchanged.
     */
    public interface ValidityListener {
        void onValidityChanged(boolean valid);
    }
}
