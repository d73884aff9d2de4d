/*
 * Implements the help chooser's two options. Each option creates a fresh fragment and passes it,
 * with that fragment's TAG, to ChooseHelpActivity's static showFragment for the held activity. The
 * activity is fixed at construction.
 */
package app.help.activity;

import app.help.fragment.ChooseHelpFragment;
import app.help.fragment.chat.SupportChatFragment;
import app.help.faq.FaqFragment;

import ru.obmetra.idabonent.presentation.feature.help.activity.ChooseHelpActivity;

public class HelpActivityNavigator implements ChooseHelpFragment.HelpOption {

    public final ChooseHelpActivity activity;

    @Override
    public void openFaqCategories() {
        // A new FaqFragment is built on every call, so reopening the option does not reuse an
        // earlier instance.
        ChooseHelpActivity.showFragment(activity,
                new FaqFragment(),
                FaqFragment.TAG);
    }

    @Override
    public void openContacts() {
        // Mirrors openFaqCategories but opens SupportChatFragment.
        ChooseHelpActivity.showFragment(activity,
                new SupportChatFragment(),
                SupportChatFragment.TAG);
    }

    public HelpActivityNavigator(ChooseHelpActivity activity) {
        this.activity = activity;
    }
}
