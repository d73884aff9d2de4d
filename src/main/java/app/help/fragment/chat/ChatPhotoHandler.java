/*
 * Handles camera capture once the permission check from the chat's photo action finishes. On grant
 * it reserves a new MediaStore image entry, stores its URI on the fragment, and starts the camera
 * with request code 730 to write there. SupportChatFragment.onActivityResult then reads that
 * entry. On rationale it shows the chat permission dialog, and the denial and rationale queries go
 * to ContactsPermissionHelper.
 */
package app.help.fragment.chat;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.karumi.dexter.PermissionToken;

import app.common.ContactsLoadCallback;
import app.common.ContactsPermissionHelper;
import app.help.dialog.ChatPermissionDialog;

public class ChatPhotoHandler implements ContactsLoadCallback {

    public final SupportChatFragment fragment;

    public ChatPhotoHandler(SupportChatFragment fragment) {this.fragment = fragment;}

    @Override
    public void onPermissionRationale(PermissionToken token) {
        new ChatPermissionDialog(fragment.hostActivity, token).show();
    }

    @Override
    public void onPermissionsGranted() {
        fragment.photoUri = fragment.hostActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.photoUri);
        // If no app can handle the capture intent, the reserved empty entry is deleted and
        // photoUri is cleared so no blank image is left behind.
        if (intent.resolveActivity(fragment.hostActivity.getPackageManager()) != null) {
            fragment.startActivityForResult(intent, 730);
        } else if (fragment.photoUri != null) {
            fragment.hostActivity.getContentResolver().delete(fragment.photoUri, null, null);
            fragment.photoUri = null;
        }
    }

    @Override
    public void onPermissionDenied() {
        ContactsPermissionHelper.onPermissionDenied(this);
    }

    @Override
    public boolean shouldShowRationale() {
        return ContactsPermissionHelper.shouldShowRationale(this);
    }
}
