/*
 * Acts as the callback for the contacts permission request started by the fragment's show-contacts
 * button. Once READ_CONTACTS is granted it reads the device's phone entries into Contact objects
 * and shows them in the fragment's contact list. When a rationale is due, it shows a dialog that
 * holds the permission token. ContactsPermissionHelper handles denial and the rationale check.
 */
package app.replenish.balance;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;

import c.e.a.c.z.q;

import com.karumi.dexter.PermissionToken;

import java.util.ArrayList;

import app.common.ContactsLoadCallback;
import app.common.ContactsPermissionHelper;
import app.model.Contact;
import app.replenish.permission.PermissionRationaleDialog;

import ru.obmetra.idabonent.presentation.feature.replenishment.view.ContactsView;

public class ContactsLoader implements ContactsLoadCallback {

    public final ReplenishBalanceFragment fragment;

    public ContactsLoader(ReplenishBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionDenied() {
        ContactsPermissionHelper.onPermissionDenied(this);
    }

    @Override
    public boolean shouldShowRationale() {
       return ContactsPermissionHelper.shouldShowRationale(this);
    }

    @Override
    public void onPermissionsGranted() {
        ContactsView contactsView = fragment.contactsView;
        // The query has no projection, filter or sort order, so it returns every column of every
        // phone row in provider order. A contact with several numbers therefore appears once for
        // each number.
        Cursor cursor = fragment
                .hostActivity
                .getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        null,
                        null,
                        null);
        ArrayList<Contact> contacts = new ArrayList<>();
        // A null cursor or an empty result still reaches the view, as an empty list.
        if (null != cursor && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                contacts.add(new Contact(name, phone));
            }
        }
        // The cursor is closed before the list is handed to the view, because the list holds only
        // the strings read from it.
        if (null != cursor) {
            cursor.close();
        }
        contactsView.setItems(contacts);
        q.a(fragment.hostActivity);
        fragment.contactsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPermissionRationale(PermissionToken token) {
        new PermissionRationaleDialog(fragment.hostActivity, token).show();
    }
}
