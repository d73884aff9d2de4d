/*
 * Tariff card whose child views and icon sizes are set up after inflation. addImage appends one
 * icon per call to socialGroupView, using the sizes computed in onFinishInflate. The two static
 * helpers each pass a callback to holder.a. One shows a TariffDetailFragment for the tariff inside
 * the host TariffsActivity; the other returns the tariff as the activity result and closes the
 * host.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.tariff.view;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.activation.choice.Tariff;
import app.tariff.base.TariffListAdapter;
import app.tariff.detail.TariffDetailFragment;
import app.tariff.list.TariffListFragment;
import app.tariff.list.TariffListFragmentWrapper;

import b.l.a.j_2;
import b.l.a.q;

import c.b.a.d_2;
import c.h.a.u;

import com.makeramen.roundedimageview.RoundedImageView;

import ru.obmetra.idabonent.presentation.feature.activation.sim.tariff.activity.TariffsActivity;

import tele2.id.abonent.R;

public class ItemTariffView extends ConstraintLayout {

    public TextView titleView;
    public TextView priceView;
    public TextView callCounterView;
    public TextView internetCounterView;
    public TextView smsCounterView;
    public TextView descriptionView;
    public View socialDescriptionView;
    public ViewGroup socialGroupView;
    public View moreView;

    /**
     * Pixel sizes set in onFinishInflate. Both are 0 before then, so an icon added earlier would
     * be 0 by 0.
     */
    public int imageSize;
    public int imageMargin;

    public ItemTariffView(Context context) {
        super(context);
    }

    public ItemTariffView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemTariffView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs onFinishInflate to have run so that socialGroupView is non-null. Calling it twice for
     * one network adds two icons. At density 2.75 each icon takes 55 px plus 11 px on each side,
     * 77 px in all.
     */
    public void addImage(Tariff.SocialNetwork network) {
        RoundedImageView view = new RoundedImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
        params.leftMargin = imageMargin;
        params.rightMargin = imageMargin;
        view.setLayoutParams(params);
        view.setCornerRadius(100.0F);

        u
            .a()
            .a(network.icon)
            .a(view, null);

        socialGroupView.addView(view);
    }

    /**
     * The item must be a TariffListFragmentWrapper whose fragment's host is a TariffsActivity;
     * otherwise a cast throws ClassCastException.
     */
    public static void openTariffFragment(d_2 holder, Tariff tariff, View view) {
        holder.a((c.b.a.f.a_2<TariffListAdapter.TariffItem>) item -> {
            b.l.a.d_2 activity = (TariffsActivity) ((TariffListFragmentWrapper) item).fragment.hostActivity;
            Fragment detailFragment = new TariffDetailFragment();
            Bundle bundle = new Bundle();
            // Tariff must be Serializable for putSerializable to compile.
            bundle.putSerializable("EXTRA_TARIFF", tariff);
            detailFragment.setArguments(bundle);
            String tag = TariffDetailFragment.TAG;
            j_2 fragmentManager = (j_2) activity.getSupportFragmentManager();
            q transaction = new b.l.a.a_2(fragmentManager);
            if (!(detailFragment instanceof TariffListFragment)) {
                transaction.a(tag);
            }
            // open transition
            transaction.f = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
            transaction.a(R.id.frame_layout, detailFragment, tag);
            transaction.b();
        });
    }

    /**
     * Sends the tariff back as EXTRA_RESULT_TARIFF with RESULT_OK and closes the host. When the
     * host was opened by TariffsActivity.start, the caller gets it under code 913. The cast fails
     * for any other item type.
     */
    public static void selectTariff(d_2 holder, Tariff tariff, View view) {
        holder.a((c.b.a.f.a_2<TariffListAdapter.TariffItem>) item -> {
            TariffListFragmentWrapper wrapper = (TariffListFragmentWrapper) item;
            Intent intent = new Intent();
            intent.putExtra("EXTRA_RESULT_TARIFF", tariff);
            wrapper.fragment.hostActivity.setResult(Activity.RESULT_OK, intent);
            wrapper.fragment.hostActivity.finish();
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.item_tariff_title_view);
        priceView = findViewById(R.id.item_tariff_price_view);
        callCounterView = findViewById(R.id.item_tariff_call_counter_view);
        internetCounterView = findViewById(R.id.item_tariff_internet_counter_view);
        smsCounterView = findViewById(R.id.item_tariff_sms_counter_view);
        descriptionView = findViewById(R.id.item_tariff_description_view);
        socialDescriptionView = findViewById(R.id.item_tariff_description_social_view);
        socialGroupView = findViewById(R.id.item_tariff_social_group_view);
        moreView = findViewById(R.id.item_tariff_more_view);

        // Density is used as is and only the scaled results are truncated. At 2.75 this gives
        // 55 px icons with 11 px margins.
        float density = getResources().getDisplayMetrics().density;

        // 5 * 4 is 20 density units. At density 1.5 this gives 30 px icons with 6 px margins, and
        // at 3.0 it gives 60 px with 12 px margins.
        imageSize = (int) (5 * 4 * density);
        imageMargin = (int) (density * 4);

    }
}
