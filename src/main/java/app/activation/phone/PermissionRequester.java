/*
 * Handles the location permission request that AcceptPhoneFragment starts. On grant it passes a
 * PhoneLocationListener for the same fragment to q.a. On rationale it shows a
 * PermissionMessageDialog holding the Dexter token. Decisions on denial and on whether to show a
 * rationale go to ContactsPermissionHelper.
 */
package app.activation.phone;

import c.e.a.c.z.q;

import com.karumi.dexter.PermissionToken;

import app.common.ContactsLoadCallback;
import app.common.ContactsPermissionHelper;
import app.permission.dialog.PermissionMessageDialog;

public class PermissionRequester implements ContactsLoadCallback
{

	public final AcceptPhoneFragment owner;

	public PermissionRequester(final AcceptPhoneFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onPermissionDenied()
	{
		ContactsPermissionHelper.onPermissionDenied(this);
	}

	@Override
	public boolean shouldShowRationale()
	{
		return ContactsPermissionHelper.shouldShowRationale(this);
	}

	@Override
	public void onPermissionsGranted()
	{
		final AcceptPhoneFragment owner = this.owner;
		q.a(owner.hostActivity, new PhoneLocationListener(owner));
	}

	@Override
	public void onPermissionRationale(final PermissionToken permissionToken)
	{
		new PermissionMessageDialog(owner.hostActivity, permissionToken).show();
	}
}
