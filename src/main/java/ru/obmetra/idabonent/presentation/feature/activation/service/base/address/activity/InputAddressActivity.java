/*
 * Shows InputAddressFragment, with no arguments, inside the shared frame layout. start launches
 * the activity from a fragment's host activity with request code 543, so the calling fragment gets
 * the result under that code when this screen finishes.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.base.address.activity;

import android.content.Intent;
import android.os.Bundle;

import app.mvp.android.BaseSingleFragmentActivity;
import app.base.fragment.ChatBadgeFragment;
import app.address.input.InputAddressFragment;

import tele2.id.abonent.R;

public class InputAddressActivity extends BaseSingleFragmentActivity {

    public static void start(ChatBadgeFragment castFragment) {
        castFragment.startActivityForResult(new Intent(castFragment.hostActivity, InputAddressActivity.class), 543);
    }

    @Override
    public ChatBadgeFragment createFragment() {
        return new InputAddressFragment();
    }

    @Override
    public Bundle createArguments(Intent intent){
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_frame_layout;
    }

    @Override
    public String getFragmentTag() {
        return InputAddressFragment.TAG;
    }
}
