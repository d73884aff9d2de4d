/*
 * Shared helpers for the activation screens. Static methods close an activation activity, format
 * one error line, clear a visible SMS-code field and open the app's store page. Instance methods
 * show an error dialog or a network snackbar on an activity held through a weak reference, so that
 * activity must still be alive when they are called.
 */
package app.activation.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import c.b.a.c_2;
import c.e.a.c.z.q;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

import app.activation.service.smscode.ServiceSmsCodeFragment;
import app.activation.smscode.StepSmsCodeFragment;
import app.di.activation.ActivationComponentImpl;
import app.mvp.android.BaseActivity;
import app.request.RequestSender;
import app.session.response.BaseResponse.ErrorData;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.ErrorDialog;
import mnp.sendcode.fragment.SendCodeFragment;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.activity.ActivationServiceActivity;
import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;

import tele2.id.abonent.R;

public class ActivityPresenter implements PresenterContract {

    /**
     * This is resolved once per presenter from the global component, so Globals.component must
     * already be an ActivationComponentImpl when a presenter is built, or the cast fails.
     */
    public RequestSender errorReporter = ((ActivationComponentImpl) Globals.component).scanner.get();

    /**
     * The reference is weak so the presenter does not keep a finished activity alive, and get()
     * returns null once the activity is collected.
     */
    public WeakReference<BaseActivity> activityRef;

    public ActivityPresenter(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static void closeActivation(ActivationActivity activity) {
        q.a(activity, (String) null);
        activity.finish();
    }

    public static void closeActivationService(ActivationServiceActivity activity) {
        q.b(activity, (String) null);
        activity.finish();
    }

    /**
     * For example, detailMessage "Bad code" appends "- Bad code \n", and a null detailMessage
     * appends "- null \n".
     */
    public static void appendItem(StringBuilder sb, ErrorData error) {
        sb.append(String.format("- %s \n", error.detailMessage));
    }

    public static void clearInputIfVisible(StepSmsCodeFragment fragment) {
        // The field is cleared only while the fragment is on screen and the c_2.c check on its
        // text passes.
        if (fragment.isVisible() && c_2.c(fragment.codeEditView.getText())) {
            fragment.codeEditView.getText().clear();
        }
    }

    public static void clearInputIfVisible(SendCodeFragment fragment) {
        if (fragment.isVisible() && c_2.c(fragment.codeView.getText())) {
            fragment.codeView.getText().clear();
        }
    }

    public static void clearInputIfVisible(ServiceSmsCodeFragment fragment) {
        if (fragment.isVisible() && c_2.c(fragment.codeEditView.getText())) {
            fragment.codeEditView.getText().clear();
        }
    }

    public final void showDialog(String msg, BaseDialog.DialogAction closeActivationAction) {
        // The caller must ensure the activity is alive, because the result is used without a null
        // check.
        BaseActivity activity = activityRef.get();

        ErrorDialog dialog = new ErrorDialog(activity, msg, closeActivationAction);
        dialog.show();
    }

    public final void showNetworkError(String message) {
        BaseActivity activity = activityRef.get();

        // The snackbar always shows the generic network-error string, and the message argument is
        // never displayed.
        final String msg = activity.getString(R.string.error_network);
        final Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
        snackbar.show();

        // TextUtils.isEmpty rejects both null and "", so only non-empty text is sent to the
        // reporter.
        if (!TextUtils.isEmpty(message)) {
            errorReporter.sendRequest(message);
        }
    }

    public static void openMarket(BaseActivity activity) {
        try {
            // This tries the market: scheme first, with a URI built from this app's package name.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }
}
