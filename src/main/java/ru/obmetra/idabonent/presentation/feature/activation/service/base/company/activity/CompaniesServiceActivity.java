/*
 * Single-fragment activity that shows CompaniesFragment in the shared frame layout under that
 * fragment's TAG, and gives it no arguments because createArguments returns null.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.base.company.activity;

import android.content.Intent;
import android.os.Bundle;

import app.mvp.android.BaseSingleFragmentActivity;
import app.base.fragment.ChatBadgeFragment;
import app.company.list.CompaniesFragment;

import tele2.id.abonent.R;

public class CompaniesServiceActivity extends BaseSingleFragmentActivity {

    @Override
    public ChatBadgeFragment createFragment() {
        return new CompaniesFragment();
    }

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
        return CompaniesFragment.TAG;
    }
}
