/*
 * Single-fragment activity that hosts a TariffListFragment and is launched for a result. A region
 * id, when given, travels from the launch intent into the fragment's arguments.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.tariff.activity;

import android.content.Intent;
import android.os.Bundle;

import app.mvp.android.BaseSingleFragmentActivity;
import app.base.fragment.ChatBadgeFragment;
import app.tariff.list.TariffListFragment;

import tele2.id.abonent.R;

public class TariffsActivity extends BaseSingleFragmentActivity {

    /**
     * Both start overloads use request code 913, so the caller handles a list opened with or
     * without a region under the same code.
     */
    public static void start(ChatBadgeFragment fragment) {
        Intent intent = new Intent(fragment.hostActivity, TariffsActivity.class);
        fragment.startActivityForResult(intent, 913);
    }

    public static void start(ChatBadgeFragment fragment, int regionId) {
        Intent intent = new Intent(fragment.hostActivity, TariffsActivity.class);
        intent.putExtra("EXTRA_ID_REGION", regionId);
        fragment.startActivityForResult(intent, 913);
    }

    @Override
    public ChatBadgeFragment createFragment() {
        return new TariffListFragment();
    }

    @Override
    public Bundle createArguments(Intent intent) {
        // hasExtra decides, so the default of 0 is never returned. For example, start(fragment,
        // 77) yields a bundle with EXTRA_ID_REGION 77, while start(fragment) yields null.
        if (intent.hasExtra("EXTRA_ID_REGION")) {
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_ID_REGION", intent.getIntExtra("EXTRA_ID_REGION", 0));
            return bundle;
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_frame_layout;
    }

    @Override
    public String getFragmentTag() {
        return TariffListFragment.TAG;
    }

}
