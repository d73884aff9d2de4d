// Stand-in for the bank app's sign-in screen ru.sberbank.mobile.external.SberbankLoginActivity, which the sources
// start by component (package "ru.sberbankmobile", request 519). Sign-in stand-in: no bank account can sign in
// here, so it finishes at once with RESULT_CANCELED and no code. Only a test's own call
// SberbankLoginActivity.answerCodeOnceForTest(code) makes the next opened screen answer RESULT_OK with
// EXTRA_RESULT "SUCCESS", AUTHORIZATION_CODE = code and the EXTRA_STATE it was given.
// (A test makes the component resolvable by registering it with Robolectric's ShadowPackageManager.)
package ru.sberbank.mobile.external;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SberbankLoginActivity extends Activity {
    private static final String EXTRA_STATE = "ru.sberbank.mobile.extra.EXTRA_STATE";
    private static final String EXTRA_RESULT = "ru.sberbank.mobile.extra.EXTRA_RESULT";
    private static final String AUTHORIZATION_CODE = "ru.sberbank.mobile.extra.AUTHORIZATION_CODE";

    private static String testCode;

    /** Test hook: the next opened sign-in screen answers success with this authorization code (once). */
    public static synchronized void answerCodeOnceForTest(String code) {
        testCode = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code;
        synchronized (SberbankLoginActivity.class) {
            code = testCode;
            testCode = null;
        }
        if (code != null) {
            Intent result = new Intent()
                    .putExtra(EXTRA_RESULT, "SUCCESS")
                    .putExtra(AUTHORIZATION_CODE, code)
                    .putExtra(EXTRA_STATE, getIntent().getStringExtra(EXTRA_STATE));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
