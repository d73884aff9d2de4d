/*
 * Shows one tariff passed in the fragment arguments under EXTRA_TARIFF and lets the user pick it.
 * Picking sets RESULT_OK on the host activity with the tariff under EXTRA_RESULT_TARIFF and
 * finishes the activity. The tariff thus goes back to whoever started that activity for a result.
 */
package tariff.service.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.base.fragment.ChatBadgeFragment;
import app.model.activation.tariff.Tariff;

import tele2.id.abonent.R;

public class TariffDetailFragment extends ChatBadgeFragment {

    /**
     * Тэг класса
     */
    public static final String TAG
            = TariffDetailFragment.class.getCanonicalName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tariff_service_detail_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup toolbar
        Toolbar toolbar = view.findViewById(R.id.tariff_service_detail_toolbar_view);
        // The toolbar's navigation icon behaves like the system back button.
        toolbar.setNavigationOnClickListener(v -> {
            hostActivity.onBackPressed();
        });

        hostActivity.setSupportActionBar(toolbar);

        // Without arguments, or without a tariff in them, the title, description and price keep
        // their layout values and the choice action gets no click listener.
        if (getArguments() != null) {

            Tariff tariff = (Tariff) getArguments().getSerializable("EXTRA_TARIFF");
            if (tariff != null) {
                // Setup title
                TextView titleView = view.findViewById(R.id.tariff_service_detail_title_view);
                titleView.setText(tariff.title);
                // Setup description
                TextView descriptionView = view.findViewById(R.id.tariff_service_detail_description_view);
                descriptionView.setText(tariff.description);
                // Setup price
                TextView priceView = view.findViewById(R.id.tariff_service_detail_price_view);
                // The price is shown as the plain String.valueOf of the field, with no cost_format
                // as the list rows use.
                priceView.setText(String.valueOf(tariff.price));
                // Setup action
                View actionView = view.findViewById(R.id.tariff_service_detail_choice_action_view);
                actionView.setOnClickListener(v -> {
                    Intent data = new Intent();
                    // The same tariff read from the arguments is sent back, which works because it
                    // came out of a Serializable extra.
                    data.putExtra("EXTRA_RESULT_TARIFF", tariff);

                    hostActivity.setResult(Activity.RESULT_OK, data);
                    hostActivity.finish();
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the toolbar, installed as the action bar, take part in the options menu.
        setHasOptionsMenu(true);
    }
}
