/*
 * Collects a handwritten signature for the activation flow and sends it. The ready button checks
 * the pad through the presenter's view: an empty pad shows an error snackbar, and otherwise
 * sendSignature turns the drawing into a file and sends it, with the service's attachments,
 * through the presenter's router. SignatureCallback then reports loading and the resulting
 * activation state, and showState routes either to payment or to the fourth screen. The
 * description comes from the service info held by the presenter's interactor and is rendered from
 * HTML, with an optional agreement text that opens in a dialog.
 */
package app.activation.signature.view;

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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;

import c.e.a.c.z.q;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.util.List;

import app.base.fragment.PresenterFragment;
import app.di.activation.ActivationComponentImpl;
import app.input.watcher.NoActionModeCallback;
import app.model.ActivationInfo;
import app.model.activation.request.ActivationState;
import app.mvp.core.MvpPresenter;
import app.ui.dialog.ScrollableDialog;

import mnp.activation.navigation.MnpFlowRouter;

import app.activation.payment.view.PaymentFragment;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.base.BasePresenter;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.signature.StepSignaturePresenter;

import tele2.id.abonent.R;

public class SignatureFragment extends PresenterFragment implements SignatureView {

    public static final String CLASS_NAME = SignatureFragment.class.getCanonicalName();

    public StepSignaturePresenter presenter;

    public SignaturePad signaturePad;
    public View loadingView, readyView;
    public TextView descriptionView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivationComponentImpl.SimFlowComponent component = (ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent();
        // Assigned before super.onCreate so that getPresenter returns it from then on.
        presenter = component.signaturePresenter.get();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.signature_toolbar);
        toolbar.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        hostActivity.setSupportActionBar(toolbar);

        signaturePad = view.findViewById(R.id.signature_view);
        loadingView = view.findViewById(R.id.signature_loading_view);

        View clearView = view.findViewById(R.id.signature_clear_view);
        clearView.setOnClickListener(v -> signaturePad.a());

        readyView = view.findViewById(R.id.signature_ready_view);
        readyView.setOnClickListener(view1 -> {
            // Read at click time, so the check reflects the pad as it is when ready is tapped.
            BasePresenter signaturePresenter = this.presenter;
            // true while nothing has been drawn on the pad
            boolean isEmpty = signaturePad.b;
            // When the view is detached, the tap does nothing: no error and no send.
            if (signaturePresenter.isViewAttached()) {
                SignatureView signatureView = (SignatureView) signaturePresenter.getView();
                if (isEmpty) {
                    signatureView.showEmptyError();
                } else {
                    signatureView.sendSignature();
                }
            }
        });

        descriptionView = view.findViewById(R.id.signature_description_view);

        // The description is chosen once per created view; a null service falls back to the fixed
        // signature_description string.
        if (presenter.isViewAttached()) {
            ActivationInfo info = presenter.interactor.getService();
            SignatureView signatureView = presenter.getView();
            if (info != null) {
                signatureView.showDescription(info.description, info.agreement);
            } else {
                signatureView.showDefaultDescription();
            }
        }
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        // This re-enables the ready button after a send started by sendSignature finishes.
        readyView.setEnabled(true);
    }

    @Override
    public void showEmptyError() {
        showSnackbar(R.string.signature_empty);
    }

    @Override
    public void sendSignature() {
        // Disabled first so that a second tap cannot start another send while this one runs.
        readyView.setEnabled(false);

        Bitmap bitmap = signaturePad.a(true);
        ActivationInfo info = presenter.interactor.getService();
        File file = q.b(hostActivity, bitmap);
        // Sending needs both a file and the service info that supplies the attachments.
        if (file != null && info != null) {
            List<ActivationInfo.ContractItem> attachments = info.attachments;
            presenter.router.send(file, attachments, new SignatureCallback(presenter, hostActivity));
        } else {
            // No request starts on this path, so no callback will call hideLoading; the button is
            // re-enabled here instead.
            readyView.setEnabled(true);
        }
    }

    @Override
    public void showState(ActivationState state) {
        MnpFlowRouter router = (MnpFlowRouter) ((ActivationActivity) hostActivity).router;
        // Only STATE_WAITING_PAYMENT leads to the payment step; every other state, null included,
        // goes to the fourth screen.
        if (state == ActivationState.STATE_WAITING_PAYMENT) {
            router.switcher.showFragment(new PaymentFragment(), PaymentFragment.CLASS_NAME);
        } else {
            router.switcher.showFourthScreen();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_signature_view, container, false);
    }

    @Override
    public void showDefaultDescription() {
        descriptionView.setText(getString(R.string.signature_description));
    }

    @Override
    public void showDescription(String description, String text) {
        // FROM_HTML_MODE_LEGACY separates block-level elements with two newlines.
        descriptionView.setText(HtmlCompat.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
        // The agreement text is optional: when it is null or empty, the description stays plain
        // rendered HTML with no clickable part.
        if (!TextUtils.isEmpty(text)) {
            descriptionView.setLinkTextColor(ContextCompat.getColor(hostActivity, R.color.color_primary));
            descriptionView.setTextIsSelectable(true);
            descriptionView.setCustomSelectionActionModeCallback(new NoActionModeCallback());

            q.a(descriptionView, new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    // The agreement is rendered from HTML, flattened to plain text with toString,
                    // and shown in a scrollable dialog on each click.
                    new ScrollableDialog(hostActivity, HtmlCompat.fromHtml(text, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST).toString()).show();
                }
            });
        }
    }
}
