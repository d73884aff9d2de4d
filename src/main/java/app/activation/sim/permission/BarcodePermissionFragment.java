package app.activation.sim.permission;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.Nullable;

import c.e.a.c.z.q;

import app.base.fragment.ChatBadgeFragment;

/**
 * First SIM step (PERMISSION_IMSI), before the barcode scan. It has no view of its own: it asks
 * for the camera once, and BarcodePermissionRouter shows BarcodeScanFragment when it is granted.
 */
public class BarcodePermissionFragment extends ChatBadgeFragment {

    public static final String TAG = BarcodePermissionFragment.class.getCanonicalName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asked in onCreate, not onResume, so coming back here from the scanner does not reopen it.
        q.a(hostActivity, new BarcodePermissionRouter(this), new String[]{Manifest.permission.CAMERA});
    }
}
