/*
 * Hosts the SIM activation flow. It takes its presenter from the global first subcomponent, builds
 * an MnpFlowRouter over a FragmentSwitcher, and implements ActivationView, so each activation
 * state the presenter decodes becomes a screen switch or a dialog. Incoming ActivationParams are
 * kept in the presenter's local data and replayed through handleActivation. onResume can reload
 * the activation, and onActivityResult completes a card payment by confirming it through the
 * payment fragment's presenter. What back does depends on which step fragment is visible.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import b.l.a.j_2;

import c.e.a.c.z.q;

import m.a.a.a.s0;
import app.di.activation.ActivationComponentImpl;
import app.model.ActivationInfo;
import app.model.activation.request.ActivationDetails;
import app.model.activation.request.ActivationParams;
import app.model.activation.request.ActivationUser;
import app.mvp.core.MvpPresenter;
import app.mvp.android.BaseActivity;
import app.mvp.android.BaseMvpFragment;
import app.ui.dialog.ErrorDialog;
import app.ui.dialog.MessageDialog;
import app.base.fragment.ChatBadgeFragment;
import app.activation.flow.ActivationResponseCallback;
import app.activation.flow.ActivationView;
import app.activation.accept.view.StepRegistrationAcceptFragment;
import app.activation.agreement.view.StepUserAgreementFragment;
import app.activation.aliveness.view.AlivenessPhotoFragment;
import app.activation.sim.barcode.BarcodeScanFragment;
import app.activation.sim.permission.BarcodePermissionFragment;
import app.activation.payment.view.PaymentActionCallback;
import app.activation.payment.view.PaymentFragment;
import app.activation.smscode.StepSmsCodeFragment;
import app.activation.photo2.PhotoFragment;
import app.activation.scandocument.ScanDocumentFragment;
import app.activation.scanresult.ScanResultFragment;
import mnp.activation.navigation.FlowNavigator;
import mnp.activation.navigation.FragmentSwitcher;
import mnp.activation.navigation.MnpFlowRouter;

import ru.tinkoff.acquiring.sdk.PayFormActivity;
import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.payment.StepPaymentPresenter;

import tele2.id.abonent.R;

public class ActivationActivity extends BaseMvpFragment implements ActivationView {

    public ActivationPresenter presenter;

    private static final String EXTRA_ACTIVATION = "EXTRA_ACTIVATION";
    public FlowNavigator router;

    public static void start(Context context) {
        Intent starter = new Intent(context, ActivationActivity.class);
        context.startActivity(starter);

    }

    public static void startWithActivation(Context context, ActivationParams data) {
        Intent starter = new Intent(context, ActivationActivity.class);
        starter.putExtra(EXTRA_ACTIVATION, data);
        context.startActivity(starter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // createPresenter returns this field, so it is filled before the base class's creation
        // runs. The cast assumes the global slot holds a SimFlowComponent, and onDestroy clears
        // that slot.
        presenter = ((ActivationComponentImpl.SimFlowComponent) Globals.getFirstSubcomponent()).activationPresenter.get();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        FragmentSwitcher switcher = new FragmentSwitcher(getSupportFragmentManager());
        // Every view method below casts router back to MnpFlowRouter, so it has to stay that type.
        router = new MnpFlowRouter(switcher);

        ActivationParams data = (ActivationParams) getIntent().getSerializableExtra(EXTRA_ACTIVATION);
        // With launch data the flow resumes: the data is kept, the room named in the activation is
        // subscribed to with its hash, and the state is replayed through handleActivation with -1,
        // so the stored activationStateId picks the screen. A plain start shows the barcode
        // permission step through hideProgress.
        if (data != null) {
            // keep passed data
            presenter.router.activation = data;
            ActivationDetails details = data.activation;
            String roomName = details.wsHashManualStateChangeRoom;
            String roomCode = details.wsHashManualStateChange;
            presenter.interactor.subscribe(roomName, roomCode);

            // parse and process response details
            presenter.handleActivation(data, -1);
        } else
            presenter.getView().hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Globals.firstSubcomponent = null;
        // The data service outlives the screen: its state listener would keep this presenter.
        presenter.interactor.addStateListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when isActivated reports true. The callback gets the same -1 value that
        // handleActivation reads as "use the activation's own state".
        if (presenter.getView().isActivated()) {
            presenter.interactor.loadActivation(new ActivationResponseCallback(presenter, -1));
        }

    }

    @Override
    public void clearInput() {
        ((MnpFlowRouter) router).switcher.replace(new PaymentFragment(), PaymentFragment.CLASS_NAME);
    }

    @Override
    public void showCode(ActivationUser activationUser) {
        MnpFlowRouter flowRouter = (MnpFlowRouter) router;
        // An active user skips code entry and gets the third screen, the same one showProgress
        // shows. Otherwise the SMS code step replaces the current fragment.
        if (activationUser.isActive()) {
            flowRouter.switcher.showThirdScreen();
        } else {
            flowRouter.switcher.replace(new StepSmsCodeFragment(), StepSmsCodeFragment.TAG);
        }
    }

    @Override
    public void showError() {
        String message = getString(R.string.error_activation_decline);
        // Closing the dialog calls q.a with a null string and ends the activity; showMessage does
        // the same with the decline reason passed in as its text.
        new ErrorDialog(this, message, () -> {
            q.a((Context) this, (String) null);
            finish();
        }).show();
    }

    @Override
    public void showAccount(ActivationParams data) {
        ((MnpFlowRouter) router).routeByStep(data);

    }

    @Override
    public void showMessage(String reason) {
        new ErrorDialog(this, reason, () -> {
            q.a((Context) this, (String) null);
            finish();
        }).show();
    }

    @Override
    public void showRegistrationSuccess() {
        ((MnpFlowRouter) router).switcher.showFourthScreen();

    }

    @Override
    public void showRetry() {
        ((MnpFlowRouter) router).switcher.showFirstScreen();
    }

    @Override
    public void showOptions(boolean canTakePhoto, boolean addressFromPhoto, ActivationInfo autoselectOperator) {
        ((MnpFlowRouter) router).routeWithFlags(canTakePhoto, addressFromPhoto, autoselectOperator);

    }

    @Override
    public void showProgress() {
        ((MnpFlowRouter) router).switcher.showThirdScreen();
    }

    @Override
    public void hideProgress() {
        ((MnpFlowRouter) router).switcher.replace(new BarcodePermissionFragment(), BarcodePermissionFragment.TAG);
    }

    @Override
    public MvpPresenter createPresenter() {
        return presenter;
    }

    @Override
    public void onBackPressed() {
        // Back from the aliveness photo calls d and then a with the agreement fragment's tag on
        // the fragment manager. The default back handling runs only when a returns false.
        if (isFragmentVisible(AlivenessPhotoFragment.TAG)) {
            j_2 fragmentManager = (j_2) getSupportFragmentManager();
            fragmentManager.d();
            if (!fragmentManager.a(StepUserAgreementFragment.TAG, -1, 1))
                super.onBackPressed();
        } else if (isFragmentVisible(StepRegistrationAcceptFragment.TAG)) {
            q.a((Context) this, (String) null);
            finish();

        } else if (isFragmentVisible(ScanResultFragment.TAG)) {
            // When the scanned document is authorization data, back ends the activity; missing
            // scanned data counts as not authorized and gets the default back handling.
            boolean isAuthorized = presenter.router.scannedDocumentData != null
                                   && presenter.router.scannedDocumentData.isAuthorizationData;
            if (isAuthorized) finish();
            else super.onBackPressed();
        } else if (!isFragmentVisible(ScanResultFragment.TAG)
                   && !isFragmentVisible(PhotoFragment.TAG)
                   && !isFragmentVisible(ScanDocumentFragment.TAG)
                   && !isFragmentVisible(BarcodeScanFragment.TAG)) {
            finish();
        } else
            super.onBackPressed();
    }

    public final boolean isFragmentVisible(String tag) {
        // True only for a non-null, visible result. Because of the cast, every tag checked must
        // map to a ChatBadgeFragment, or a ClassCastException is thrown.
        ChatBadgeFragment scanResultFragment = (ChatBadgeFragment) getSupportFragmentManager().a(tag);
        return scanResultFragment != null && scanResultFragment.isVisible();
    }

    @Override
    public boolean isActivated() {
        return q.b(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 595 is handled here; any other result reaches only the superclass.
        if (requestCode == 595) {
            PayFormActivity.a(resultCode, data, new s0() {
                @Override
                public void onError(Exception e) {
                    // Failures show the exception message in an error dialog with a close button
                    // and leave the flow where it is.
                    new ErrorDialog(ActivationActivity.this, e.getMessage(), ActivationActivity.this.getString(R.string.close), null)
                            .show();
                }

                // If a returns a PaymentFragment for its class-name tag, a success dialog is
                // shown. Its action confirms the payment through the fragment presenter's router,
                // passing the document's invoiceId and the payment id as text. When no fragment is
                // found, nothing happens.
                @Override
                public void a(long paymentId, String cardId) {
                    PaymentFragment fragment = (PaymentFragment) getSupportFragmentManager().a(PaymentFragment.CLASS_NAME);
                    if (fragment != null) {
                        String paymentIdText = String.valueOf(paymentId);
                        new MessageDialog(ActivationActivity.this, R.string.dialog_successful_operation, () -> {
                            StepPaymentPresenter paymentPresenter = fragment.presenter;
                            BaseActivity host = fragment.hostActivity;
                            int activationId = fragment.document.invoiceId;
                            paymentPresenter.router.confirmPayment(activationId, paymentIdText,
                                    new PaymentActionCallback(paymentPresenter, host));
                        }).show();
                    }
                }

                @Override
                public void a() {
                }
            });
        }

    }
}
