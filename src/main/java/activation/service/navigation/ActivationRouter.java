/*
 * Swaps screens into R.id.frame_layout for the activation flow. Each show method pairs one
 * fragment with its TAG and passes both to replaceScreen.
 */
package activation.service.navigation;

import android.app.FragmentTransaction;

import registration.accept.fragment.RegistrationAcceptFragment;
import activation.aliveness.ui.AlivenessFragment;
import app.activation.contract.ContractFragment;
import app.base.fragment.ChatBadgeFragment;

import b.l.a.i_2;
import b.l.a.j_2;
import b.l.a.q;

import tele2.id.abonent.R;

public class ActivationRouter {
    public i_2 fragmentManager;

    public ActivationRouter(i_2 fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void showServiceDetails() {
        replaceScreen(new RegistrationAcceptFragment(), RegistrationAcceptFragment.TAG);
    }

    public void showServiceAgreement() {
        replaceScreen(new AlivenessFragment(), AlivenessFragment.TAG);
    }

    public void showServiceStatus() {
        replaceScreen(new ContractFragment(), ContractFragment.TAG);
    }

    /**
     * Does nothing when fragmentManager.a(tag) gives a non-null result. Otherwise a transaction is
     * built from the same manager, given the tag, the open transition and the fragment for
     * R.id.frame_layout, and then finished. Callers create the fragment even when it ends up
     * unused.
     */
    public final void replaceScreen(ChatBadgeFragment fragment, String tag) {
        ChatBadgeFragment existingFragment = (ChatBadgeFragment) fragmentManager.a(tag);
        if (existingFragment == null) {
            j_2 manager = (j_2) fragmentManager;
            q transaction = new b.l.a.a_2(manager);
            transaction.a(tag);
            transaction.f = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
            transaction.a(R.id.frame_layout, fragment, tag);
            transaction.b();
        }
    }
}
