/*
 * Copies each camera orientation change into the shared FrameSize.Builder's rotation, so every
 * frame built afterwards carries the new rotation.
 */
package activation.aliveness.ui;

import app.camera.CameraSource;
import app.barcode.detect.FrameSize;

public final class FrameSizeOrientationListener implements CameraSource.OrientationListener
{
	private final FrameSize.Builder builder;

	public FrameSizeOrientationListener(FrameSize.Builder builder)
	{
		this.builder = builder;
	}

	@Override
	public final void onOrientation(int orientation)
	{
		this.builder.rotation = orientation;
	}
}
