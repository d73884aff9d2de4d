/*
 * Screen offering two help choices. Each action view passes a HelpOption method reference to
 * selectionRelay. The toolbar's back arrow defers to the host activity's back handling. The badge
 * view is found in onViewCreated and handed to the ChatBadgeFragment base through getBadgeView.
 */
package app.help.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.base.fragment.ChatBadgeFragment;
import app.help.activity.HelpActivityNavigator;

import tele2.id.abonent.R;

public class ChooseHelpFragment extends ChatBadgeFragment {

    public static final String TAG = ChooseHelpFragment.class.getCanonicalName();

    /**
     * Starts as the static d_2.b cast to this type. Each click passes a HelpOption method
     * reference, not the result of a call, to its a method.
     */
    public c.b.a.d_2<HelpOption> selectionRelay = (c.b.a.d_2<HelpOption>) c.b.a.d_2.b;
    public TextView badgeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_help_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Toolbar view setup
        Toolbar toolbarView = view.findViewById(R.id.choose_help_toolbar);
        toolbarView.setNavigationOnClickListener(view1 -> hostActivity.onBackPressed());

        // Actions setup
        view.findViewById(R.id.choose_help_go_to_chat).setOnClickListener(view1 -> selectionRelay.a(HelpOption::openFaqCategories));
        view.findViewById(R.id.choose_help_go_to_instructions).setOnClickListener(view1 -> selectionRelay.a(HelpOption::openContacts));

        // Badge view setup
        badgeView = view.findViewById(R.id.choose_help_badge_view);
    }

    /**
     * Null until onViewCreated has run, so the base class only gets a real view after the layout
     * is built.
     */
    @Override
    public TextView getBadgeView() {
        return badgeView;
    }

    /**
     * Receiver of the two help choices; the click handlers pass these methods as references rather
     * than calling them.
     */
    public interface HelpOption {
        void openFaqCategories();

        void openContacts();
    }
}
