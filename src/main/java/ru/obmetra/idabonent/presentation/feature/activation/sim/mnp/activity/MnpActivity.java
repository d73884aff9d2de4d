/*
 * Runs a three-step chain of fragments in one frame. ConfirmPhoneFragment's listener builds a
 * SendCodeFragment with the number as EXTRA_MNP_PHONE. That fragment's listener builds an
 * MnpImplementTransferFragment with its result as EXTRA_MNP_DATA. Success on that last step sets
 * RESULT_OK and closes the activity. Each step is shown through showFragment under its own TAG,
 * and onBackPressed decides whether to step back or close the screen.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.mnp.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import app.mvp.android.BaseActivity;
import app.base.fragment.ChatBadgeFragment;
import mnp.sendcode.fragment.SendCodeFragment;
import mnp.confirmphone.fragment.ConfirmPhoneFragment;
import app.mnp.transfer.fragment.MnpImplementTransferFragment;

import b.l.a.i_2;
import b.l.a.j_2;
import b.l.a.q;

import c.b.a.d_2;

import tele2.id.abonent.R;

public class MnpActivity extends BaseActivity {

    /**
     * Uses request code 412. RESULT_OK is set here only by the transfer step's success action.
     */
    public static void start(ChatBadgeFragment fragment) {
        Intent intent = new Intent(fragment.hostActivity, MnpActivity.class);
        fragment.startActivityForResult(intent, 412);
    }

    /**
     * When the manager already returns a fragment for this tag, the new instance and any callback
     * set on it are dropped and no transaction runs.
     */
    public final void showFragment(ChatBadgeFragment fragment, String tag) {
        ChatBadgeFragment existFragment = (ChatBadgeFragment) getSupportFragmentManager().a(tag);
        if (existFragment == null) {
            j_2 fragmentManager = (j_2) getSupportFragmentManager();
            q transaction = new b.l.a.a_2(fragmentManager);
            transaction.a(tag);
            // open transition
            transaction.f = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
            transaction.a(R.id.frame_layout, fragment, tag);
            transaction.b();
        }
    }

    @Override
    public void onBackPressed() {
        // When this closes the screen, no result is set, so the caller sees the default canceled
        // result for code 412.
        i_2 supportFragmentManager = getSupportFragmentManager();
        String tag = SendCodeFragment.TAG;
        j_2 fragmentManager = (j_2) supportFragmentManager;
        fragmentManager.d();
        // pop the back stack down to and including the code step
        if (!fragmentManager.a(tag, -1, 1)) {
            // only the first step is on the stack, so close the screen
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);

        // Each callback is attached before its fragment is shown. The lambdas capture this
        // activity, so every later step goes into the same frame.
        ConfirmPhoneFragment fragment = new ConfirmPhoneFragment();
        fragment.callbackHolder = d_2.a((ConfirmPhoneFragment.PhoneListener) number -> {
            SendCodeFragment sendCodeFragment = new SendCodeFragment();
            Bundle arguments = new Bundle();
            arguments.putString("EXTRA_MNP_PHONE", number);
            sendCodeFragment.setArguments(arguments);
            sendCodeFragment.callbackHolder = d_2.a((SendCodeFragment.CodeListener) codeParams -> {
                MnpImplementTransferFragment implementTransferFragment = new MnpImplementTransferFragment();
                Bundle transferArguments = new Bundle();
                // codeParams must be Serializable for putSerializable to compile.
                transferArguments.putSerializable("EXTRA_MNP_DATA", codeParams);
                implementTransferFragment.setArguments(transferArguments);
                implementTransferFragment.successAction = d_2.a((MnpImplementTransferFragment.SuccessAction) () -> {
                    setResult(RESULT_OK);
                    finish();
                });
                showFragment(implementTransferFragment, MnpImplementTransferFragment.TAG);
            });
            showFragment(sendCodeFragment, SendCodeFragment.TAG);
        });
        showFragment(fragment, ConfirmPhoneFragment.TAG);
    }
}
