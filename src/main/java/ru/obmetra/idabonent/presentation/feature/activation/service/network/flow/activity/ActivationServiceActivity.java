/*
 * Hosts the service-activation flow as a single screen whose steps are fragments. onCreate takes
 * the presenter from the second Globals subcomponent, reads the ActivationService passed in the
 * intent and lets the presenter map its state to one view method. Each view method either swaps a
 * fragment through ActivationRouter or hands off to ActivationFlowPresenter. The presenter's
 * stateHolder carries data between steps, such as the scanned document checked on back press.
 * Payment results come back through onActivityResult and are passed to the PaymentFragment's
 * presenter after the user confirms.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.util.MessageUtils;

import m.a.a.a.s0;

import app.di.activation.ActivationComponentImpl;
import app.model.ActivationInfo;
import app.model.activation.request.ActivationUser;
import app.model.activation.ActivationService;
import app.model.activation.ServiceState;
import app.model.activation.local.LocalActivationServiceData;
import app.documents.ScannedDocumentData;
import app.mvp.core.MvpPresenter;
import app.mvp.android.BaseActivity;
import app.mvp.android.BaseMvpFragment;
import app.ui.dialog.ErrorDialog;
import app.ui.dialog.MessageDialog;
import app.base.fragment.ChatBadgeFragment;
import activation.service.presenter.callback.ActivationServiceView;
import activation.service.presenter.callback.ActivationCallback;
import registration.accept.fragment.RegistrationAcceptFragment;
import app.activation.photo.PhotoFragment;
import activation.document.result.ScanResultFragment;
import activation.document.scan.ScanDocumentFragment;
import app.activation.payment.PaymentCallback;
import app.activation.payment.PaymentFragment;
import app.activation.service.smscode.ServiceSmsCodeFragment;
import app.activation.phone.AcceptPhoneFragment;
import activation.service.tariff.ServiceTariffFragment;
import activation.service.navigation.ActivationFlowPresenter;
import activation.service.navigation.ActivationFlowView;
import activation.service.navigation.ActivationRouter;

import ru.tinkoff.acquiring.sdk.PayFormActivity;
import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.payment.StepServicePaymentPresenter;

import tele2.id.abonent.R;

public class ActivationServiceActivity extends BaseMvpFragment implements ActivationServiceView {
  /**
   * Filled in onCreate from the activation subcomponent; createPresenter hands out this same
   * instance, so it returns null if asked before that assignment.
   */
  public ActivationServicePresenter presenter;
  /**
   * onCreate stores an ActivationFlowPresenter here, and the view methods cast it back to reach
   * its router or its flow methods.
   */
  public ActivationFlowView         router;

  @Override
  public MvpPresenter createPresenter() {
    return presenter;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    // init injection components
    presenter = ((ActivationComponentImpl.ServiceFlowComponent) Globals.getSecondSubcomponent())
        .activationServicePresenter.get();
    // The presenter is assigned before super.onCreate, so createPresenter already has a non-null
    // value if the base class asks for it during creation.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_frame_layout);

    // init router
    final ActivationRouter router = new ActivationRouter(getSupportFragmentManager());

    this.router = new ActivationFlowPresenter(router);

    // init presenter
    final ActivationServicePresenter presenter = this.presenter;
    final ActivationService serializableExtra =
        (ActivationService) getIntent().getSerializableExtra("EXTRA_ACTIVATION");

    // Without the extra there is no starting state, so the view is sent to the retry screen
    // instead.
    if (serializableExtra != null) {
      presenter.stateHolder.activationService = serializableExtra;
      String wsHashManualStateChangeRoom = serializableExtra.wsHashManualStateChangeRoom;
      String wsHashManualStateChange = serializableExtra.wsHashManualStateChange;
      // The two hashes from the extra are saved on the location service before the first state is
      // applied.
      presenter.locationService.saveHashes(wsHashManualStateChangeRoom, wsHashManualStateChange);
      // STATE_NONE makes applyState use the service's own serviceState rather than an override.
      presenter.applyState(serializableExtra, ServiceState.STATE_NONE);
    } else {
      presenter.getView().showRetry();
    }
  }

  @Override
  public void onDestroy() {
    Globals.secondSubcomponent = null;
    // The location service outlives the screen: its state listener would keep this presenter.
    presenter.locationService.addStateListener(null);

    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();

    ActivationServicePresenter presenter = this.presenter;
    // Back in the foreground with a pending step, a STATE_NONE callback is posted through the
    // location service, the same path the presenter's state listener uses.
    if (presenter.getView().hasPendingStep()) {
      ServiceState state = ServiceState.STATE_NONE;
      presenter.locationService.post(new ActivationCallback(presenter, state));
    }
  }

  /**
   * Reached from state ordinal 4 with the operator's progressVisible flag.
   */
  @Override
  public void setProgressVisible(final boolean visible) {
    ((ActivationFlowPresenter) router).checkUserAgreement(this, visible);
  }

  @Override
  public boolean hasPendingStep() {
    return MessageUtils.isPending(this);
  }

  /**
   * Reached from state ordinal 6; the two flags come from the service's passportAddressPhoto and
   * passportAddressAsText.
   */
  @Override
  public void showDialog(boolean needPhotoCheck, boolean fastProcessing, ActivationInfo info) {
    ((ActivationFlowPresenter) router).proceedWithFlow(needPhotoCheck, fastProcessing, info);
  }

  /**
   * Показать ошибку
   */
  @Override
  public void showError() {
    // Reached from state ordinal 11; closing the dialog clears the notification and ends the
    // activity.
    String message = getString(R.string.error_activation_decline);
    new ErrorDialog(this,
                    message,
                    () -> {
                      MessageUtils.clearNotification(this, null);
                      finish();
                    }
    ).show();
  }

  /**
   * Opens the same AcceptPhoneFragment as showRetry, so states 1 and 2 land on the same screen.
   */
  @Override
  public void showProgress() {
    ActivationRouter activationRouter = ((ActivationFlowPresenter) router).router;
    activationRouter.replaceScreen(new AcceptPhoneFragment(), AcceptPhoneFragment.TAG);
  }

  @Override
  public void showService(ActivationUser activationUser) {
    ActivationFlowPresenter flowPresenter = (ActivationFlowPresenter) router;
    // An active user goes to the service status. Otherwise the document scan screen opens, taken
    // from the app.activation.document package and not the imported ScanDocumentFragment used in
    // the back-press check.
    if (activationUser.isActive()) {
      flowPresenter.router.showServiceStatus();
    } else {
      flowPresenter.router.replaceScreen(new app.activation.document.ScanDocumentFragment(), app.activation.document.ScanDocumentFragment.TAG);
    }
  }

  @Override
  public void showSuccess() {
    ActivationRouter activationRouter = ((ActivationFlowPresenter) router).router;
    activationRouter.replaceScreen(new ServiceTariffFragment(), ServiceTariffFragment.TAG);
  }

  @Override
  public void showPayment() {
    ActivationRouter activationRouter = ((ActivationFlowPresenter) router).router;
    activationRouter.replaceScreen(new PaymentFragment(), PaymentFragment.TAG);
  }

  @Override
  public void showNextScreen() {
    ((ActivationFlowPresenter) router).router.showServiceStatus();
  }

  @Override
  public void showRetry() {
    ActivationRouter activationRouter = ((ActivationFlowPresenter) router).router;
    activationRouter.replaceScreen(new AcceptPhoneFragment(), AcceptPhoneFragment.TAG);
  }

  @Override
  public void finishFlow() {
    ((ActivationFlowPresenter) router).router.showServiceDetails();
  }

  @Override
  public void onBackPressed() {

    // Back on the acceptance step leaves the whole flow and clears the notification.
    if (isFragmentVisible(RegistrationAcceptFragment.TAG)) {
      MessageUtils.clearNotification(this, null);
      finish();
    } else if (isFragmentVisible(ScanResultFragment.TAG)) {
      // Defaults to false, so a missing scanned document falls through to a normal back step.
      boolean isAuthorization = false;
      LocalActivationServiceData state    = presenter.stateHolder;
      ScannedDocumentData        document = state.scannedDocumentData;
      if (document != null) {
        isAuthorization = document.isAuthorizationData;
      }

      if (isAuthorization) {
        finish();
      } else {

        super.onBackPressed();
      }

    } else if (isFragmentVisible(ScanResultFragment.TAG)
        || isFragmentVisible(PhotoFragment.TAG)
        || isFragmentVisible(ScanDocumentFragment.TAG)
        || isFragmentVisible(ServiceSmsCodeFragment.TAG)) {
      // On the photo, document scan and SMS code steps, back pops to the previous fragment.
      super.onBackPressed();
    } else {
      // Any other screen closes the activity instead of stepping back.
      finish();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // результат экрана оплаты
    if (requestCode == 595) {
      // The anonymous callback receives the outcome. onError shows the exception message in a
      // dialog with a close button, a(long, String) gets a payment id and an order id, and a()
      // does nothing.
      PayFormActivity.a(resultCode, data, new s0() {
        @Override
        public void onError(Exception exception) {
          String message = exception.getMessage();
          new ErrorDialog(ActivationServiceActivity.this, message, getString(R.string.close), null).show();
        }

        @Override
        public void a(long paymentId, String orderId) {

          PaymentFragment paymentFragment =
              (PaymentFragment) getSupportFragmentManager().findFragmentByTag(PaymentFragment.TAG);

          // If the payment screen is no longer in the fragment manager, the result is dropped
          // without any dialog.
          if (paymentFragment == null) return;

          // The payment id is passed as its decimal string, so 1234 becomes "1234".
          String data = String.valueOf(paymentId);

          new MessageDialog(ActivationServiceActivity.this, R.string.dialog_successful_operation,
              () -> {
                // The payment is sent only after the user confirms the success dialog. It uses the
                // fragment's presenter, its host activity and the invoice id of the selected
                // option.
                StepServicePaymentPresenter paymentPresenter = paymentFragment.presenter;
                BaseActivity hostActivity = paymentFragment.hostActivity;
                int selectedValue = paymentFragment.selectedOption.invoiceId;
                paymentPresenter.interactor.sendPayment(
                    selectedValue,
                    data,
                    new PaymentCallback(paymentPresenter, hostActivity)
                );
              }
          ).show();
        }

        @Override
        public void a() {

        }
      });
    }
  }

  /**
   * Starts without the extra, so onCreate takes the retry path.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, ActivationServiceActivity.class);
    context.startActivity(intent);
  }

  public static void startWithActivation(Context context, ActivationService activationService) {
    Intent intent = new Intent(context, ActivationServiceActivity.class);
    // onCreate reads this same key back with getSerializableExtra and casts it to
    // ActivationService.
    intent.putExtra("EXTRA_ACTIVATION", activationService);
    context.startActivity(intent);
  }

  public final boolean isFragmentVisible(String tag) {
    // Whatever fragment is found under the tag is cast to ChatBadgeFragment, so a fragment of
    // another type throws ClassCastException; a missing tag gives false.
    Fragment fragment = (ChatBadgeFragment) getSupportFragmentManager().findFragmentByTag(tag);
    return fragment != null && fragment.isVisible();
  }
}
