/*
 * Picks the next activation screen from flags and activation data and shows it through the shared
 * FragmentSwitcher. routeWithFlags, routeWithFlag, routeByMessage and routeByUser form a chain
 * checked in that order: documents flag, MNP flag, error text, then whether the user is active.
 * routeByItems and routeByStep decide on their own inputs. Every branch ends in exactly one screen
 * request, which showFragment drops when the tag lookup already finds a fragment.
 */
package mnp.activation.navigation;

import android.text.TextUtils;

import java.util.List;

import app.model.ActivationInfo;
import app.model.activation.request.ActivationParams;
import app.model.activation.request.ActivationUser;
import app.activation.sim.compliance.ComplianceFragment;
import app.activation.address2.AddressInputFragment;
import app.activation.scanresult.ScanResultFragment;
import app.activation.document.scan.PhotoDocumentFragment;
import app.activation.document.scan.ScanDocumentDescriptionFragment;
import app.activation.ordercode.view.OrderCodeFragment;
import app.activation.signature.view.SignatureFragment;
import app.activation.smscode.StepSmsCodeFragment;

public class MnpFlowRouter implements FlowNavigator {
    public FragmentSwitcher switcher;

    public void routeWithFlag(boolean mnpRegistration, ActivationInfo activationInfo) {
        if (mnpRegistration) {
            switcher.showFragment(new AddressInputFragment(), AddressInputFragment.TAG);
        } else {
            routeByMessage(activationInfo);
        }
    }

    public void routeByUser(ActivationUser user) {
        if(user.isActive()) {
            switcher.showFragment(new ScanResultFragment(), ScanResultFragment.TAG);
        } else {
            switcher.showFragment(new ScanDocumentDescriptionFragment(), ScanDocumentDescriptionFragment.TAG);
        }
    }

    public void routeByMessage(ActivationInfo activationInfo) {
        // TextUtils.isEmpty treats both null and "" as no error, so either falls through to the
        // user check, where a null user throws NullPointerException at isActive.
        if(!TextUtils.isEmpty(activationInfo.error)) {
            switcher.showSecondScreen();
        } else {
            routeByUser(activationInfo.user);
        }
    }

    public void routeByItems(List<ActivationInfo.ContractItem> contracts) {
        // A null list and an empty list both lead to the signature screen, which is registered
        // under CLASS_NAME rather than TAG.
        if(contracts != null && !contracts.isEmpty()) {
            switcher.showFragment(new ComplianceFragment(), ComplianceFragment.TAG);
        } else {
            switcher.showFragment(new SignatureFragment(), SignatureFragment.CLASS_NAME);
        }
    }

    public void routeByStep(ActivationParams params) {
        // Only the value 1 counts as set. Partner order wins: checkPartnerOrder 1 with checkPhone
        // 1 shows OrderCodeFragment, 0 and 1 shows StepSmsCodeFragment, and 0 and 0 falls to the
        // tariff screen.
        boolean checkPartnerOrderFlag = params.checkPartnerOrder == 1;
        boolean checkPhoneFlag = params.checkPhone == 1;
        if (checkPartnerOrderFlag) {
            switcher.showFragment(new OrderCodeFragment(), OrderCodeFragment.CLASS_NAME);
        } else if(checkPhoneFlag) {
            switcher.showFragment(new StepSmsCodeFragment(), StepSmsCodeFragment.TAG);
        } else {
            switcher.showThirdScreen();
        }
    }

    public void routeWithFlags(boolean documentsFlag, boolean mnpFlag, ActivationInfo activationInfo) {
        // Example: (false, false, info with error text) skips the document photo and MNP address
        // input, and routeByMessage shows ContractFragment.
        if(documentsFlag) {
            switcher.showFragment(new PhotoDocumentFragment(), PhotoDocumentFragment.TAG);
        } else {
            routeWithFlag(mnpFlag, activationInfo);
        }
    }

    public MnpFlowRouter(FragmentSwitcher switcher) {
        this.switcher = switcher;
    }
}
