package app.camera.preview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.io.IOException;

import app.camera.CameraSource;
import app.camera.SizePair;

/**
 * Base class for simple camera previews.
 * Create an instance of subclass and add into layout.
 * Use {@link #setSession} to attach a CameraSource.
 */

public abstract class CameraPreview<S extends SurfaceView> extends ViewGroup implements SurfaceHolder.Callback {
    public int offsetX = 0, offsetY = 0;

    public S surfaceView;
    public Context context;
    public boolean started;
    public boolean surfaceReady;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.started = false;
        this.surfaceReady = false;

        surfaceView = createSurface(context);
        addView(surfaceView);
    }

    /**
     * Returns the Preview Surface (subclass of {@link SurfaceView})
     * Use the SurfaceView to create camera session
     */
    @NonNull
    public abstract S createSurface(Context context);

    public CameraSource session;

    /**
     * Passing null with a live session releases the camera before it is stopped. Passing the
     * current session does nothing more.
     */
    public void setSession(CameraSource newSession) {
        if(newSession == null && session!=null) {
            session.releaseCamera();
        }
        if (session == newSession) return;
        releaseSession();

        session = newSession;
        if (session != null) {
            try {
                // started marks a pending start. If the surface is not ready yet, surfaceCreated
                // performs it.
                started = true;
                startSession();
            } catch (IOException e) {
                e.printStackTrace();
                started = false;
                releaseSession();
            }
        }
    }


    public void releaseSession() {
        if (session != null) {
            session.stop();
            session = null;
        }
    }

    public final void startSession() throws IOException {
        // A session starts once per setSession. started is cleared after success, so a recreated
        // surface does not restart it.
        if (session != null && started && surfaceReady) {
            session.start(surfaceView.getHolder());
            started = false;
            // Re-runs onLayout, which reads session.selectedSize. Until a size is selected,
            // 320x240 is assumed.
            requestLayout();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        SizePair size;
        int width = 320;
        int height = 240;
        if (session != null && (size = session.selectedSize) != null) {
            width = size.previewSize.width;
            height = size.previewSize.height;
        }

        // Swap width and height sizes when not in portrait mode
        boolean isPortraitMode = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (!isPortraitMode) {
            int tmp = width;
            //noinspection SuspiciousNameCombination
            width = height;
            //noinspection SuspiciousNameCombination
            height = tmp;
        }


        final int viewWidth = right - left;
        final int viewHeight = bottom - top;
        int previewWidth = viewWidth;
        int previewHeight = viewHeight;

        offsetX = 0;
        offsetY = 0;
        // Center-crop in which camera height matches view width. Example: a 1080x1800 portrait
        // view with a 1280x720 preview gives ratioX 1.5 over 1.40625, so height becomes 1920 and
        // offsetY 60.
        float ratioX = viewWidth / (float) height;
        float ratioY = viewHeight / (float) width;
        if (ratioX > ratioY) {
            previewHeight = (int) (width * ratioX);
            offsetY = (previewHeight - viewHeight) / 2;
        } else {
            previewWidth = (int) (height * ratioY);
            offsetX = (previewWidth - viewWidth) / 2;
        }
        // Every child gets the same oversized frame, shifted so the overflow is cut equally on
        // both sides.
        for (int viewId = 0; viewId < getChildCount(); viewId++) {
            final View view = getChildAt(viewId);
            view.layout(-offsetX, -offsetY, previewWidth - offsetX, previewHeight - offsetY);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Surface callbacks are only received while the view is attached to a window.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void onDetachedFromWindow() {
        surfaceView.getHolder().removeCallback(this);
        super.onDetachedFromWindow();
    }

    // SurfaceHolder.Callback interface

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        try {
            startSession();
        } catch (SecurityException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only clears the flag; the session is not stopped here.
        surfaceReady = false;

    }
}
