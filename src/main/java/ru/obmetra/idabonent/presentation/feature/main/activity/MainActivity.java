/*
 * Hosts a single MainFragment in a frame layout by filling in BaseSingleFragmentActivity's hooks
 * for the fragment, its arguments, its layout and its tag.
 */
package ru.obmetra.idabonent.presentation.feature.main.activity;

import android.content.Intent;
import android.os.Bundle;

import app.mvp.android.BaseSingleFragmentActivity;
import app.base.fragment.ChatBadgeFragment;
import app.main.fragment.MainFragment;

import tele2.id.abonent.R;

public class MainActivity extends BaseSingleFragmentActivity {

    @Override
    public ChatBadgeFragment createFragment() {
        return new MainFragment();
    }

    @Override
    public Bundle createArguments(Intent fromThisData) {
        // Nothing from the launching intent is passed on to the fragment.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_frame_layout;
    }

    @Override
    public String getFragmentTag() {
        return MainFragment.TAG;
    }
}
