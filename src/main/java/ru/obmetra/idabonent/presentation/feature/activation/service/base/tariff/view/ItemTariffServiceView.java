/*
 * Tariff list row that binds its title, price, net counter and "more" views after inflation, plus
 * two static helpers that act on a chosen Tariff through the listener holder. openTariffFragment
 * puts a TariffDetailFragment carrying the tariff under EXTRA_TARIFF into R.id.frame_layout of the
 * hosting TariffsServiceActivity. returnTariffResult sends the tariff back under
 * EXTRA_RESULT_TARIFF with RESULT_OK and finishes the host activity. Both cast the listener to
 * TariffListSelectionListener to reach its fragment's host activity.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.base.tariff.view;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.model.activation.tariff.Tariff;

import b.l.a.j_2;
import b.l.a.q;

import c.b.a.d_2;

import tariff.service.list.adapter.TariffAdapter;
import tariff.service.detail.fragment.TariffDetailFragment;
import tariff.service.list.fragment.TariffServiceListFragment;
import tariff.service.list.fragment.TariffListSelectionListener;

import ru.obmetra.idabonent.presentation.feature.activation.service.base.tariff.activity.TariffsServiceActivity;

import tele2.id.abonent.R;

public class ItemTariffServiceView extends ConstraintLayout {

    public TextView titleView;
    public TextView priceView;
    public TextView netCounterView;
    public View moreView;

    public ItemTariffServiceView(Context context) {
        super(context);
    }

    public ItemTariffServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemTariffServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        this.titleView = findViewById(R.id.item_tariff_service_title_view);
        this.priceView = findViewById(R.id.item_tariff_service_price_view);
        this.netCounterView = findViewById(R.id.item_tariff_service_net_counter_view);
        this.moreView = findViewById(R.id.item_tariff_service_more_view);
    }

    /**
     * All work happens in the lambda passed to tariffListenerHolder.a, and the view argument is
     * unused. The listener's fragment must be hosted by a TariffsServiceActivity, otherwise the
     * cast throws a ClassCastException.
     */
    public static void openTariffFragment(d_2<TariffAdapter.TariffSelectionListener> tariffListenerHolder, final Tariff tariff, View view) {
        tariffListenerHolder.a((c.b.a.f.a_2<TariffAdapter.TariffSelectionListener>) tariffSelectionListener -> {
            b.l.a.d_2 activity = (TariffsServiceActivity) ((TariffListSelectionListener) tariffSelectionListener).fragment.hostActivity;
            Fragment fragment = new TariffDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_TARIFF", tariff);
            fragment.setArguments(bundle);
            String tag = TariffDetailFragment.TAG;
            j_2 fragmentManager = (j_2) activity.getSupportFragmentManager();
            q transaction = new b.l.a.a_2(fragmentManager);
            // the list screen is not put on the back stack
            if (!(fragment instanceof TariffServiceListFragment)) {
                transaction.a(tag);
            }
            transaction.f = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
            // Targets R.id.frame_layout, so the host activity's layout must contain a container
            // with that id.
            transaction.a(R.id.frame_layout, fragment, tag);
            transaction.b();
        });
    }

    /**
     * Hands the tariff back to whoever started the host activity for a result, then closes it;
     * setResult has to come before finish or the result is not delivered.
     */
    public static void returnTariffResult(d_2<TariffAdapter.TariffSelectionListener> tariffListenerHolder, final Tariff tariff, View view) {
        tariffListenerHolder.a((c.b.a.f.a_2<TariffAdapter.TariffSelectionListener>) tariffSelectionListener -> {
            TariffListSelectionListener selectionListener = (TariffListSelectionListener) tariffSelectionListener;
            Intent intent = new Intent();
            intent.putExtra("EXTRA_RESULT_TARIFF", tariff);
            selectionListener.fragment.hostActivity.setResult(Activity.RESULT_OK, intent);
            selectionListener.fragment.hostActivity.finish();
        });
    }
}
