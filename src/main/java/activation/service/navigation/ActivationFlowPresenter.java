/*
 * Picks the next activation screen from a few flags and the activation data, and hands each choice
 * to the shared ActivationRouter, which swaps the screen in. The methods form a chain:
 * proceedWithFlow falls through to proceedToService, then openActivation, then openServiceOptions,
 * and each step either ends with a screen or passes on. checkUserAgreement is a separate entry
 * point, reached when a tariff is confirmed.
 */
package activation.service.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

import activation.agreement.ui.AgreementFragment;
import app.activation.address.AddressFragment;
import app.activation.document.DescriptionPhotoDocumentFragment;
import app.activation.compliance.ComplianceFragment;
import app.activation.service.signature.ServiceSignatureFragment;
import app.model.ActivationInfo;

public class ActivationFlowPresenter implements ActivationFlowView {
    public ActivationRouter router;

    public ActivationFlowPresenter(ActivationRouter router) {
        this.router = router;
    }

    /**
     * A caller that waited for activation always lands on DescriptionPhotoDocumentFragment, and
     * the photo flag and info go unused. Example: waited false, photo not needed, an empty
     * errorMessage and an empty contract list end on ServiceSignatureFragment.
     */
    public void proceedWithFlow(boolean waitedForActivation, boolean servicePhotoNeeded, ActivationInfo info) {
        if (!waitedForActivation) {
            proceedToService(servicePhotoNeeded, info);
        } else {
            router.replaceScreen(new DescriptionPhotoDocumentFragment(), DescriptionPhotoDocumentFragment.TAG);
        }
    }

    public void proceedToService(boolean servicePhotoNeeded, ActivationInfo info) {
        if (servicePhotoNeeded) {
            router.replaceScreen(new AddressFragment(), AddressFragment.TAG);
        } else {
            openActivation(info);
        }
    }

    /**
     * info must be non-null. A non-empty errorMessage wins over any contract items and leads to
     * ContractFragment through showServiceStatus. Null and empty both count as no error.
     */
    public void openActivation(ActivationInfo info) {
        if (!TextUtils.isEmpty(info.errorMessage)) {
            router.showServiceStatus();
        } else {
            openServiceOptions(info.contractItems);
        }
    }

    /**
     * A null list is treated like an empty one, so only a list with at least one item opens
     * ComplianceFragment.
     */
    public void openServiceOptions(List<ActivationInfo.ContractItem> contractItemList) {
        if (contractItemList != null && !contractItemList.isEmpty()) {
            router.replaceScreen(new ComplianceFragment(), ComplianceFragment.TAG);
        } else {
            router.replaceScreen(new ServiceSignatureFragment(), ServiceSignatureFragment.TAG);
        }
    }

    /**
     * Without signing, the flow goes straight to showServiceAgreement. With signing, the stored
     * flag decides, and it reads as false if never saved, so AgreementFragment is shown
     * first.
     */
    public void checkUserAgreement(Context context, boolean signMarketplaceService) {
        if (signMarketplaceService) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("ACTIVATION_PREFERENCES", Context.MODE_PRIVATE);
            boolean agreementAccepted = sharedPreferences.getBoolean("ACTIVATION_SERVICE_USER_AGREEMENT_KEY", false);
            if (agreementAccepted) {
                router.showServiceAgreement();
            } else {
                router.replaceScreen(new AgreementFragment(), AgreementFragment.TAG);
            }
        } else {
            router.showServiceAgreement();
        }
    }
}
