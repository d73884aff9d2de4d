/*
 * Permission callback for the barcode step. On grant, it swaps in a new BarcodeScanFragment
 * through the activity router's fragment switcher. On rationale, it shows a
 * BarcodePermissionDialog holding the permission token. The rationale check and denial are
 * delegated to ContactsPermissionHelper.
 */
package app.activation.sim.permission;

import com.karumi.dexter.PermissionToken;

import app.activation.sim.barcode.BarcodeScanFragment;
import app.common.ContactsLoadCallback;
import app.common.ContactsPermissionHelper;
import app.passport.dialog.BarcodePermissionDialog;
import mnp.activation.navigation.FragmentSwitcher;
import mnp.activation.navigation.MnpFlowRouter;

import ru.obmetra.idabonent.presentation.feature.activation.sim.flow.activity.ActivationActivity;

public class BarcodePermissionRouter implements ContactsLoadCallback {
    public final BarcodePermissionFragment holder;

    @Override
    public boolean shouldShowRationale() {
        return ContactsPermissionHelper.shouldShowRationale(this);
    }

    @Override
    public void onPermissionDenied() {
        ContactsPermissionHelper.onPermissionDenied(this);
    }

    public BarcodePermissionRouter(BarcodePermissionFragment barcodePermissionFragment) {
        this.holder = barcodePermissionFragment;
    }

    @Override
    public void onPermissionsGranted() {
        FragmentSwitcher fragmentSwitcher =
                ((MnpFlowRouter) ((ActivationActivity) this.holder.hostActivity).router).switcher;
        // The host must be an ActivationActivity whose router is an MnpFlowRouter, or the casts
        // throw ClassCastException; the new fragment is registered under BarcodeScanFragment.TAG.
        fragmentSwitcher.showFragment(new BarcodeScanFragment(), BarcodeScanFragment.TAG);
    }

    @Override
    public void onPermissionRationale(PermissionToken permissionToken) {
        // The dialog gets the Dexter token, the handle for continuing or cancelling the pending
        // permission request.
        BarcodePermissionDialog barcodePermissionDialog = new BarcodePermissionDialog(this.holder.hostActivity, permissionToken);
        barcodePermissionDialog.show();
    }
}
