/*
 * Single-fragment activity that shows TariffServiceListFragment in the shared frame layout; start
 * opens it from a fragment's host activity for a result with request code 913.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.base.tariff.activity;

import android.content.Intent;
import android.os.Bundle;

import app.mvp.android.BaseSingleFragmentActivity;
import app.base.fragment.ChatBadgeFragment;
import tariff.service.list.fragment.TariffServiceListFragment;

import tele2.id.abonent.R;

public class TariffsServiceActivity extends BaseSingleFragmentActivity {

    public static void start(ChatBadgeFragment castFragment) {
        castFragment.startActivityForResult(new Intent(castFragment.hostActivity, TariffsServiceActivity.class), 913);
    }

    @Override
    public ChatBadgeFragment createFragment() {
        return new TariffServiceListFragment();
    }

    /**
     * Copies EXTRA_ID_REGION into the fragment arguments only when the intent carries it, so an
     * intent with region 5 yields a bundle holding 5 and one without the extra yields no
     * arguments.
     */
    @Override
    public Bundle createArguments(Intent intent) {
        if (intent.hasExtra("EXTRA_ID_REGION")) {
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_ID_REGION", intent.getIntExtra("EXTRA_ID_REGION", 0));
            return bundle;
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_frame_layout;
    }

    @Override
    public String getFragmentTag() {
        return TariffServiceListFragment.TAG;
    }
}
