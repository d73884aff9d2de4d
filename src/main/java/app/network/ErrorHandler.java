/*
 * Turns a failed request into a BaseResponse and reacts on screen according to its error code;
 * subclasses supply onResult and onState. A throwable carrying an error body is parsed, and a JSON
 * parse failure becomes a local error with code -1. The code then picks a network-error message, a
 * dialog with a follow-up action, an update warning or a plain dialog, using the activity held by
 * ActivityPresenter. The stack trace is printed after every reaction.
 */
package app.network;

import c.b.a.e_2;
import c.e.a.c.z.q;

import com.google.gson.JsonParseException;

import i.m0;

import java.io.IOException;
import java.util.List;

import l.l_2;

import app.activation.base.ActivityPresenter;
import app.activation.base.PresenterContract;
import app.session.response.BaseResponse;
import app.mvp.android.BaseActivity;
import app.ui.dialog.WarningDialog;
import app.base.fragment.ChatBadgeFragment;
import app.activation.service.smscode.ServiceSmsCodeFragment;
import app.activation.sim.barcode.BarcodeScanFragment;
import app.activation.smscode.StepSmsCodeFragment;
import mnp.sendcode.fragment.SendCodeFragment;

import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;

import tele2.id.abonent.R;

public abstract class ErrorHandler<T extends BaseResponse> implements ResultCallback<T> {

    /**
     * Built from the activity in the constructor. onError casts it to ActivityPresenter, so any
     * other PresenterContract placed here makes onError throw ClassCastException.
     */
    public PresenterContract presenter;


    public ErrorHandler(final BaseActivity baseActivity) {
        this.presenter = new ActivityPresenter(baseActivity);
    }

    @Override
    public void onError(Throwable throwable) {
        // This empty response is what reaches the checks below when the throwable is of neither
        // handled type, or when reading the body throws IOException.
        BaseResponse baseResponse = new BaseResponse<>();
        try {

            // For an l_2, the body at a.c is read with e() and parsed by fromJson; with no body,
            // the empty response is kept.
            if (throwable instanceof l_2) {
                m0 errorBody = ((l_2) throwable).a.c;
                if (errorBody != null)
                    baseResponse = q.a().fromJson(errorBody.e(), BaseResponse.class);
            } else
                if (throwable instanceof JsonParseException) {
                    String errorMessage = throwable.getMessage();
                    BaseResponse.Error innerError = new BaseResponse.Error();
                    innerError.code = -1;
                    innerError.message = errorMessage;
                    baseResponse.error = innerError;
                }
        } catch (JsonParseException e) {
            // A body that fails to parse is reported like a JsonParseException passed in: code -1
            // with the exception message.
            String errorMessage = e.getMessage();
            BaseResponse.Error innerError = new BaseResponse.Error();
            innerError.code = -1;
            innerError.message = errorMessage;
            baseResponse.error = innerError;
        } catch (IOException ignored) {
        }

        // The null check covers a null result from fromJson. Both that and a response without an
        // error lead to showNetworkError with no message.
        BaseResponse.Error error = baseResponse != null ? baseResponse.error : null;
        ActivityPresenter activityPresenter = (ActivityPresenter) presenter;
        if (error == null) {
            activityPresenter.showNetworkError(null);
        } else {
            int errorCode = error.code;
            // -1 marks failures built locally above. Their message goes to showNetworkError, not to a
            // dialog with an action.
            if (errorCode == -1) {
                activityPresenter.showNetworkError(error.message);
            } else if (errorCode == 211) {
                String message = error.message;
                List<BaseResponse.ErrorData> details = error.errorDataList;
                BaseActivity activity = activityPresenter.activityRef.get();
                // The message is followed by the list of details, one per line
                StringBuilder builder = new StringBuilder(message);
                if (details != null && !details.isEmpty()) {
                    // E.g. message "Invalid" with two details gives "Invalid:" and a newline, then
                    // each detail added by appendItem.
                    builder.append(":");
                    builder.append("\n");
                    e_2.c(details).a(detail -> ActivityPresenter.appendItem(builder, detail));
                }
                activityPresenter.showDialog(builder.toString(), activity::onBackPressed);
            } else if (errorCode == 510) {
                String message = error.message;
                BaseActivity activity = activityPresenter.activityRef.get();
                // Confirming the warning opens the update through ActivityPresenter.openMarket.
                new WarningDialog(activity, R.string.update, message, () -> ActivityPresenter.openMarket(activity)).show();
            } else if (errorCode == 832 || errorCode == 837 || errorCode == 843) {
                String message = error.message;
                BarcodeScanFragment fragment = (BarcodeScanFragment) activityPresenter.activityRef.get()
                        .getSupportFragmentManager().a(BarcodeScanFragment.TAG);
                // Shown only while the scanner fragment is visible. scanningDisabled is set first and
                // scanning resumes on dismiss; otherwise nothing is shown.
                if (fragment != null && fragment.isVisible()) {
                    fragment.scanningDisabled = true;
                    activityPresenter.showDialog(message, fragment::restartScan);
                }
            } else if (errorCode == 1001) {
                String message = error.message;
                // Takes the first fragment from b() and casts it to ChatBadgeFragment. A dialog
                // appears only for the three SMS-code fragments, and its action clears that
                // fragment's input through clearInputIfVisible; any other fragment gets no dialog.
                ChatBadgeFragment fragment = (ChatBadgeFragment) activityPresenter.activityRef.get()
                        .getSupportFragmentManager().b().get(0);
                if (fragment instanceof StepSmsCodeFragment) {
                    StepSmsCodeFragment stepSmsCodeFragment = (StepSmsCodeFragment) fragment;
                    activityPresenter.showDialog(message, () -> ActivityPresenter.clearInputIfVisible(stepSmsCodeFragment));
                }
                if (fragment instanceof ServiceSmsCodeFragment) {
                    ServiceSmsCodeFragment serviceSmsCodeFragment = (ServiceSmsCodeFragment) fragment;
                    activityPresenter.showDialog(message, () -> ActivityPresenter.clearInputIfVisible(serviceSmsCodeFragment));
                }
                if (fragment instanceof SendCodeFragment) {
                    SendCodeFragment sendCodeFragment = (SendCodeFragment) fragment;
                    activityPresenter.showDialog(message, () -> ActivityPresenter.clearInputIfVisible(sendCodeFragment));
                }
            } else if (errorCode == 22 || errorCode == 137 || errorCode == 33 || errorCode == 34) {
                String message = error.message;
                BaseActivity activity = activityPresenter.activityRef.get();
                // Only the two activation activities get a dialog, whose action closes that flow.
                // From any other activity these codes show nothing.
                if (activity instanceof ActivationActivity) {
                    ActivationActivity activationActivity = (ActivationActivity) activity;
                    activityPresenter.showDialog(message, () -> ActivityPresenter.closeActivation(activationActivity));
                }
                if (activity instanceof ActivationServiceActivity) {
                    ActivationServiceActivity activationServiceActivity = (ActivationServiceActivity) activity;
                    activityPresenter.showDialog(message, () -> ActivityPresenter.closeActivationService(activationServiceActivity));
                }
            } else {
                // Any other code shows its message in a dialog with no follow-up action.
                activityPresenter.showDialog(error.message, null);
            }
        }

        // Runs for every throwable, whichever branch ran above.
        throwable.printStackTrace();
    }

}
