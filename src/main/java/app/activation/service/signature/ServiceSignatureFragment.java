/*
 * Runs the signature step of service activation, where the user draws on a SignaturePad and the
 * presenter drives the screen through the SignatureView methods implemented here. The presenter
 * comes from the flow subcomponent in onCreate, and the views are bound in onViewCreated, which
 * then asks the presenter for the description text. Tapping the ready view passes the pad's field
 * b to processSignature. When uploadSignature is called, it disables the ready view, takes a
 * bitmap from the pad and passes it to the presenter for upload, and hideLoading enables the view
 * again. showState then navigates according to the resulting ServiceState.
 */
package app.activation.service.signature;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;

import c.e.a.c.z.q;

import com.github.gcacace.signaturepad.views.SignaturePad;

import app.activation.payment.PaymentFragment;
import app.base.fragment.PresenterFragment;
import app.input.watcher.NoActionModeCallback;
import app.di.activation.ActivationComponentImpl.ServiceFlowComponent;
import app.model.activation.ServiceState;
import app.mvp.core.MvpPresenter;
import app.ui.dialog.ScrollableDialog;
import activation.service.navigation.ActivationFlowPresenter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.signature.StepServiceSignaturePresenter;

import tele2.id.abonent.R;

public class ServiceSignatureFragment extends PresenterFragment implements SignatureView {

    public static final String TAG = ServiceSignatureFragment.class.getCanonicalName();

    public StepServiceSignaturePresenter presenter;

    public TextView descriptionView;
    public SignaturePad signaturePad;
    public View readyView;
    public View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast assumes Globals holds the service flow subcomponent at this point; any other
        // object stored there makes it throw ClassCastException.
        ServiceFlowComponent flowComponent = (ServiceFlowComponent) Globals.getSecondSubcomponent();
        presenter = flowComponent.signatureServicePresenter.get();
        // The presenter is assigned before super.onCreate, so it is already set if the base class
        // reads it through getPresenter during creation.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_signature_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.signature_toolbar);
        toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);

        signaturePad = view.findViewById(R.id.signature_view);
        loadingView = view.findViewById(R.id.signature_loading_view);

        View clearView = view.findViewById(R.id.signature_clear_view);
        clearView.setOnClickListener(v -> signaturePad.a());

        readyView = view.findViewById(R.id.signature_ready_view);
        readyView.setOnClickListener(v -> presenter.processSignature(signaturePad.b));

        descriptionView = view.findViewById(R.id.signature_description_view);
        // Requested only after descriptionView is bound, because both description callbacks write
        // into that field and would fail on null if called earlier.
        presenter.showDescription();
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showDescription(String description, String details) {
        // description is parsed as HTML in legacy mode, so its tags are shown as styled text
        // rather than as literal markup.
        final CharSequence text = HtmlCompat.fromHtml(description, Html.FROM_HTML_MODE_LEGACY);
        descriptionView.setText(text);

        // TextUtils.isEmpty treats both null and "" as empty; in that case only the description is
        // shown, and no link colour, selection or clickable span is set up.
        if (TextUtils.isEmpty(details)) return;

        int linkColor = ContextCompat.getColor(hostActivity, R.color.color_primary);
        descriptionView.setLinkTextColor(linkColor);
        descriptionView.setTextIsSelectable(true);
        descriptionView.setCustomSelectionActionModeCallback(new NoActionModeCallback());

        q.a(descriptionView, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // details is parsed only when the span is clicked, and the dialog receives
                // spannable.toString(), so only the plain text of details reaches ScrollableDialog
                // and its HTML styling is dropped.
                final CharSequence spannable = HtmlCompat.fromHtml(details, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST);
                new ScrollableDialog(hostActivity, spannable.toString()).show();
            }
        });
    }

    @Override
    public void showDefaultDescription() {
        descriptionView.setText(getString(R.string.signature_description));
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        // Enables the ready view that uploadSignature disabled, so the user can submit again once
        // the request has finished.
        readyView.setEnabled(true);
    }

    @Override
    public void uploadSignature() {
        // Disabled first because Android does not deliver clicks to a disabled view, so further
        // taps cannot start a second upload while this one runs.
        readyView.setEnabled(false);
        final Bitmap bitmap = signaturePad.a(true);
        presenter.attemptImageUpload(hostActivity, bitmap);
    }

    @Override
    public void showEmptyError() {
        this.showSnackbar(R.string.signature_empty);
    }

    @Override
    public void showState(final ServiceState state) {
        // Both casts require hostActivity to be an ActivationServiceActivity whose router field
        // holds an ActivationFlowPresenter; anything else throws ClassCastException.
        ActivationFlowPresenter flowPresenter = (ActivationFlowPresenter) ((ActivationServiceActivity) hostActivity).router;
        // Only STATE_WAITING_PAYMENT replaces this screen with PaymentFragment; every other state,
        // null included, since null never equals the constant, goes to the service details.
        if (state == ServiceState.STATE_WAITING_PAYMENT) {
            flowPresenter.router.replaceScreen(new PaymentFragment(), PaymentFragment.TAG);
        } else {
            flowPresenter.router.showServiceDetails();
        }
    }
}
