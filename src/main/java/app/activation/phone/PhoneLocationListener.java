/*
 * Delivers location fixes to AcceptPhoneFragment through setLocation, so the coordinates it
 * submits follow the latest fix; errors are passed, with this listener, to
 * LocationCallbacks.onError.
 */
package app.activation.phone;

import com.google.android.gms.maps.model.LatLng;

import app.common.LocationCallback;
import app.common.LocationCallbacks;

public final class PhoneLocationListener implements LocationCallback
{

	private final AcceptPhoneFragment owner;

	public PhoneLocationListener(final AcceptPhoneFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onLocationChanged(final LatLng latLng)
	{
		owner.setLocation(latLng);
	}

	@Override
	public void onError(final Throwable throwable)
	{
		LocationCallbacks.onError(this, throwable);
	}
}
