/*
 * Puts activation-flow screens into the R.id.frame_layout container. Each showXScreen method
 * builds a fresh fragment of one fixed screen type and passes it with that type's TAG to
 * showFragment, which adds it only when the tag lookup returns null, while replace skips the
 * lookup. Both build a transaction from the stored fragment manager, pass the tag, set the open
 * transition, add the fragment under the same tag and finish with b().
 */
package mnp.activation.navigation;

import android.app.FragmentTransaction;

import b.l.a.a_2;
import b.l.a.i_2;
import b.l.a.j_2;
import b.l.a.q;

import app.activation.accept.view.StepRegistrationAcceptFragment;
import app.activation.aliveness.view.AlivenessPhotoFragment;
import app.activation.contract2.ContractFragment;
import app.activation.tariff.StepTariffFragment;
import app.base.fragment.ChatBadgeFragment;

import tele2.id.abonent.R;

public class FragmentSwitcher {

    /**
     * Set once by the constructor and read by every show call; it must be a j_2 at runtime, or the
     * casts in showFragment and replace throw ClassCastException.
     */
    public i_2 fragmentManager;

    public void showFirstScreen() {
        showFragment(new AlivenessPhotoFragment(), AlivenessPhotoFragment.TAG);
    }

    public void showSecondScreen() {
        showFragment(new ContractFragment(), ContractFragment.TAG);
    }

    public void showThirdScreen() {
        showFragment(new StepTariffFragment(), StepTariffFragment.TAG);
    }

    public void showFourthScreen() {
        showFragment(new StepRegistrationAcceptFragment(), StepRegistrationAcceptFragment.TAG);
    }

    public final void showFragment(ChatBadgeFragment fragment, String TAG) {
        // A fragment of another type stored under TAG makes this cast throw ClassCastException.
        ChatBadgeFragment currentFragment = (ChatBadgeFragment) fragmentManager.a(TAG);

        // only add the fragment if none is shown under this tag yet
        if (currentFragment == null) {
            j_2 manager = (j_2) fragmentManager;
            q transaction = new a_2(manager);
            transaction.a(TAG);
            // fragment-open transition
            transaction.f = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
            transaction.a(R.id.frame_layout, fragment, TAG);
            transaction.b();
        }
    }

    /**
     * Unlike showFragment, always puts the passed fragment in, even when one is registered under
     * TAG, so each call swaps in the new instance.
     */
    public final void replace(ChatBadgeFragment fragment, String TAG) {
        q transaction = new a_2((j_2) fragmentManager);
        transaction.a(TAG);
        transaction.f = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
        transaction.a(R.id.frame_layout, fragment, TAG);
        transaction.b();
    }

    public FragmentSwitcher(i_2 fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
