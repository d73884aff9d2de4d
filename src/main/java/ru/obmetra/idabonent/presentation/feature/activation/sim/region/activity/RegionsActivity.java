/*
 * Single-fragment activity that hosts a RegionsFragment in activity_frame_layout under
 * RegionsFragment.TAG and is launched for a result.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.region.activity;

import android.content.Intent;
import android.os.Bundle;

import app.mvp.android.BaseSingleFragmentActivity;
import app.base.fragment.ChatBadgeFragment;
import app.region.list.RegionsFragment;

import tele2.id.abonent.R;

public class RegionsActivity extends BaseSingleFragmentActivity {

    /**
     * Uses request code 381, which the calling fragment must match when it handles the result.
     */
    public static void start(ChatBadgeFragment fragment) {
        Intent intent = new Intent(fragment.hostActivity, RegionsActivity.class);
        fragment.startActivityForResult(intent, 381);
    }

    @Override
    public ChatBadgeFragment createFragment() {
        return new RegionsFragment();
    }

    /**
     * Always null, because this screen reads no extras from the launching intent.
     */
    @Override
    public Bundle createArguments(Intent intent) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_frame_layout;
    }

    @Override
    public String getFragmentTag() {
        return RegionsFragment.TAG;
    }
}
