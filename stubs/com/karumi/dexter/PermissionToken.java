// Stand-in for Dexter's com.karumi.dexter.PermissionToken: handed to a rationale dialog, which either goes on
// with the permission request or cancels it. com.karumi.dexter.Dexter makes these tokens.
package com.karumi.dexter;

public interface PermissionToken {
    void continuePermissionRequest();

    void cancelPermissionRequest();
}
