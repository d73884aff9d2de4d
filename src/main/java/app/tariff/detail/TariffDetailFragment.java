/*
 * Shows one Tariff, passed as a serialized argument, with its internet, minutes and SMS counters,
 * their optional descriptions and the social networks it includes. The toolbar acts as the action
 * bar and its navigation button triggers back. Choosing the tariff returns it to the calling
 * activity as a RESULT_OK intent extra and finishes that activity. Without arguments or a tariff,
 * no view is filled and the choice button gets no listener.
 */
package app.tariff.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.activation.choice.Tariff.SocialNetwork;
import app.activation.choice.Tariff;
import app.base.fragment.ChatBadgeFragment;

import java.util.List;

import tele2.id.abonent.R;

public class TariffDetailFragment extends ChatBadgeFragment {

    /**
     * The canonical class name serves as a unique fragment tag.
     */
    public static final String TAG = TariffDetailFragment.class.getCanonicalName();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tariff_detail_view,
                container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbarView = view.findViewById(R.id.tariff_detail_toolbar_view);
        // The navigation icon behaves exactly like the system back button.
        toolbarView.setNavigationOnClickListener(v -> hostActivity.onBackPressed());
        // Making the toolbar the action bar works together with setHasOptionsMenu in onCreate, so
        // menu items appear on this toolbar.
        hostActivity.setSupportActionBar(toolbarView);

        final Bundle args = getArguments();
        if (args != null) {
            final Tariff tariff = (Tariff) args.getSerializable("EXTRA_TARIFF");
            if (tariff != null) {
                final TextView titleView = view.findViewById(
                                            R.id.tariff_detail_title_view);
                titleView.setText(tariff.title);

                final TextView netValueView = view.findViewById(R.id.tariff_detail_net_counter_value_view);
                final TextView netDescriptionView = view.findViewById(R.id.tariff_detail_net_description_view);
                final View netDivider = view.findViewById(R.id.tariff_detail_net_divider_view);

                // Each counter is formatted through its own string resource template.
                netValueView.setText(
                        String.format(
                                getString(R.string.net_format),
                                tariff.internetCounter));

                final String internetDescription = tariff.internetDescription;
                // TextUtils.isEmpty is true for both null and "". Either case hides the
                // description together with its divider.
                final boolean isNotEmptyNetDescription = !TextUtils.isEmpty(internetDescription);

                netDescriptionView.setText(
                        isNotEmptyNetDescription ? internetDescription : null);

                netDescriptionView.setVisibility(isNotEmptyNetDescription ?
                        View.VISIBLE :
                        View.GONE);

                netDivider.setVisibility(isNotEmptyNetDescription ?
                        View.VISIBLE :
                        View.GONE);


                final List<SocialNetwork> networks = tariff.socialNetworks;
                final View socialDivider = view.findViewById(R.id.tariff_detail_net_social_divider_view);
                final TextView socialDescription = view.findViewById(R.id.tariff_detail_net_social_description_view);
                // When the list is null or empty, the social divider and description keep whatever
                // visibility the layout gives them.
                if (networks != null && !networks.isEmpty()) {
                    socialDivider.setVisibility(View.VISIBLE);
                    socialDescription.setVisibility(View.VISIBLE);

                    // With a prefix P and networks A and B, the builder holds "P A, B, ". Cutting
                    // two characters gives "P A, B".
                    final StringBuilder text = new StringBuilder();
                    text.append(getString(R.string.tariffs_social_description))
                        .append(" ");

                    // Appends each network's title followed by ", ".
                    c.b.a.e_2.c(networks).a(o -> text.append(o.title)
                                                    .append(", "));

                    // drop the trailing ", "
                    socialDescription.setText(text.substring(0, text.length() - 2));
                }

                final TextView ringsValueView = view.findViewById(R.id.tariff_detail_rings_counter_value_view);
                final TextView ringsDescriptionView = view.findViewById(R.id.tariff_detail_rings_description_view);
                final View ringsDivider = view.findViewById(R.id.tariff_detail_rings_divider_view);

                ringsValueView.setText(
                        String.format(
                                getString(R.string.minutes_format),
                                tariff.minutesCounter));

                final String minutesDescription = tariff.minutesDescription;
                final boolean isNotEmptyMinutesDescription = !TextUtils.isEmpty(minutesDescription);

                // The minutes block follows the same rule as the internet block: the text is set
                // only when non-empty, and the description and divider are shown or hidden
                // together.
                ringsDescriptionView.setText(
                        isNotEmptyMinutesDescription ? minutesDescription : null);

                ringsDescriptionView.setVisibility(isNotEmptyMinutesDescription ?
                        View.VISIBLE :
                        View.GONE);

                ringsDivider.setVisibility(isNotEmptyMinutesDescription ?
                        View.VISIBLE :
                        View.GONE);

                final TextView smsValueView = view.findViewById(R.id.tariff_detail_sms_counter_value_view);
                final TextView smsDescriptionView = view.findViewById(R.id.tariff_detail_sms_description_view);
                final View smsDivider = view.findViewById(R.id.tariff_detail_sms_divider_view);

                smsValueView.setText(
                        String.format(
                                getString(R.string.sms_format),
                                tariff.smsCounter));

                final String smsDescription = tariff.smsDescription;
                final boolean isNotEmptySmsDescription = !TextUtils.isEmpty(smsDescription);

                // Same show-or-hide rule for the SMS description and divider.
                smsDescriptionView.setText(
                        isNotEmptySmsDescription ? smsDescription : null);

                smsDescriptionView.setVisibility(isNotEmptySmsDescription ?
                        View.VISIBLE :
                        View.GONE);

                smsDivider.setVisibility(isNotEmptySmsDescription ?
                        View.VISIBLE :
                        View.GONE);

                // The lambda captures this tariff. The caller reads it back from
                // EXTRA_RESULT_TARIFF after the host activity finishes.
                view.findViewById(R.id.tariff_detail_choice_action_view)
                        .setOnClickListener(v -> {

                            final Intent intent = new Intent();
                            intent.putExtra("EXTRA_RESULT_TARIFF", tariff);
                            hostActivity.setResult(Activity.RESULT_OK, intent);
                            hostActivity.finish();
                        });
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so this fragment takes part in the options menu shown on the toolbar.
        setHasOptionsMenu(true);
    }
}
