/*
 * Drives one Android camera behind a preview surface: it opens the camera with a chosen preview
 * size, orientation and focus mode, streams NV21 preview frames to listeners on a worker thread,
 * and handles capture and focus requests. Frames arrive only in byte arrays registered in
 * frameBuffers. The preview callback hands each array to FrameProcessor, whose thread passes it to
 * frameListeners and then queues it back on the camera. Public operations synchronize on lock, and
 * start releases any earlier session before opening a new one. frameProcessor must be set before
 * start or stop, and contextRef must hold an Activity before start.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;

import c.b.a.d_2;
import c.e.a.c.z.q;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CameraSource {

    private static final float ASPECT_RATIO_TOLERANCE = 0.01F;
    /**
     * When false, openCamera queues four arrays of its own. When true it queues none, and frames
     * arrive only after addBuffer supplies arrays.
     */
    public boolean bufferEnabled;
    /**
     * start sets this to true and takePicture clears it, because the preview stops after a
     * capture. PictureAdapter sets it again once it restarts the preview.
     */
    public boolean previewing = false;
    public boolean useBackCamera;
    public Camera camera;
    public int cameraId;
    public Thread processingThread;
    public FrameProcessor frameProcessor;
    public final Object lock = new Object();
    public SizePair selectedSize;
    public WeakReference<Context> contextRef;

    // Written under lock and read under the frame processor's lock, so the map itself is safe for
    // both.
    public Map<byte[], ByteBuffer> frameBuffers = new ConcurrentHashMap<>();

    public d_2<FrameListener> frameListeners = d_2.b;
    public d_2<PreviewSizeListener> previewSizeListeners = d_2.b;
    public d_2<OrientationListener> orientationListeners = d_2.b;

    /**
     * Holds lock for the whole sequence, so a concurrent stop or takePicture waits until the new
     * camera is previewing; stop re-enters the same lock.
     */
    public void start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (lock) {
            // Releases any previous camera and joins the old processing thread first, so two
            // threads never run the same frameProcessor.
            stop();
            camera = openCamera();
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();

            previewing = true;
            processingThread = new Thread(frameProcessor);
            // Needed because an earlier releaseCamera left running false; without it, the new
            // thread's run would return at once.
            frameProcessor.setRunning(true);
            processingThread.start();
        }
    }

    public void stop() {
        synchronized (lock) {
            releaseCamera();
        }
    }

    public final Camera openCamera() {
        int requestedCameraId = useBackCamera ? q.c(Camera.CameraInfo.CAMERA_FACING_BACK)
                : q.c(Camera.CameraInfo.CAMERA_FACING_FRONT);
        cameraId = requestedCameraId;
        Camera camera = Camera.open(requestedCameraId);
        Camera.Parameters parameters = camera.getParameters();

        DisplayMetrics display = contextRef.get().getResources().getDisplayMetrics();
        int screenWidth = display.widthPixels;
        int screenHeight = display.heightPixels;

        selectedSize = getPreviewAndPictureResolution(camera, screenWidth, screenHeight);
        SizePair.Size sizePair = selectedSize.previewSize;
        SizePair.Size pictureSize = selectedSize.pictureSize;
        parameters.setPreviewSize(sizePair.width, sizePair.height);
        // pictureSize is null when no picture size matched any preview aspect ratio, and the
        // camera's picture size is then left as it was.
        if (pictureSize != null)
            parameters.setPictureSize(pictureSize.width, pictureSize.height);

        previewSizeListeners.a(value -> value.onPreviewSize(sizePair.width, sizePair.height));

        Context context = contextRef.get();
        int degrees = 0;
        // The context is cast to Activity, so contextRef must hold an Activity.
        int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        // The front camera is mirrored, so its display orientation is compensated separately
        int result;
        int parameterFix;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // E.g. a front sensor at 270 with display rotation 90 gives result 0 and display
            // orientation 0. With rotation 0 it gives result 270 and display orientation 90.
            result = (info.orientation + degrees) % 360;
            parameterFix = (360 - result) % 360;
        } else {
            // E.g. a back sensor at 90 gives 90 for both values at rotation 0, and (90 - 270 +
            // 360) % 360 = 180 at rotation 270.
            result = (info.orientation - degrees + 360) % 360;
            parameterFix = result;
        }
        camera.setDisplayOrientation(parameterFix);
        // result goes to setRotation for captured pictures and to the orientation listeners, while
        // parameterFix goes only to the display.
        parameters.setRotation(result);

        int finalOrientation = result;
        orientationListeners.a(new IntConsumer(finalOrientation));

        // The preference order is continuous-picture, then auto, then the first listed mode. A
        // null or empty list leaves the focus mode unchanged.
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && !focusModes.isEmpty()) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else {
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                } else {
                    parameters.setFocusMode(focusModes.get(0));
                }
            }
        }

        // NV21 here matches the bits per pixel that allocateBuffer uses to size frame arrays.
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);

        // With this callback, frames come only in queued arrays, which is why arrays are
        // registered and queued again after each use.
        camera.setPreviewCallbackWithBuffer(new PreviewCallbackAdapter());

        if (!bufferEnabled) {
            camera.addCallbackBuffer(allocateBuffer(selectedSize.previewSize));
            camera.addCallbackBuffer(allocateBuffer(selectedSize.previewSize));
            camera.addCallbackBuffer(allocateBuffer(selectedSize.previewSize));
            camera.addCallbackBuffer(allocateBuffer(selectedSize.previewSize));
        }
        return camera;
    }

    /**
     * Ignored unless a camera is open and previewing, so a second call before the picture arrives
     * does nothing.
     */
    public void takePicture(PictureListener pictureListener) {
        synchronized (lock) {
            if (camera != null && previewing) {
                PictureAdapter pictureAdapter = new PictureAdapter();
                pictureAdapter.listener = pictureListener;
                camera.takePicture(null, null, null, pictureAdapter);
                previewing = false;
            }
        }
    }

    public final void autoFocus(FocusListener focusListener) {
        synchronized (lock) {
            if (camera != null) {
                requestAutoFocus(focusListener);
            }
        }
    }

    public final void cancelFocus() {
        synchronized (lock) {
            if (camera != null) {
                camera.cancelAutoFocus();
            }
        }
    }

    // Picks the preview size closest to the portrait screen, paired with a picture size of the same aspect ratio
    private SizePair getPreviewAndPictureResolution(Camera camera, int screenWidth, int screenHeight) {

        Camera.Parameters cp = camera.getParameters();
        List<Camera.Size> previewSizes = cp.getSupportedPreviewSizes();
        List<Camera.Size> pictureSizes = cp.getSupportedPictureSizes();

        ArrayList<SizePair> validSizePairs = new ArrayList<>();
        // Each preview size keeps only the first picture size within ASPECT_RATIO_TOLERANCE,
        // giving at most one pair per preview size. E.g. 1280x720 (1.7778) pairs with 1920x1080
        // (1.7778) but not with 1600x1200 (1.3333).
        for (Camera.Size pSize : previewSizes) {
            float previewAspectRatio = (float) pSize.width / (float) pSize.height;
            for (Camera.Size picSize : pictureSizes) {
                float pictureAspectRatio = (float) picSize.width / (float) picSize.height;
                if (Math.abs(previewAspectRatio - pictureAspectRatio) < ASPECT_RATIO_TOLERANCE) {
                    validSizePairs.add(new SizePair(pSize, picSize));
                    break;
                }
            }
        }

        // All preview sizes are used unpaired only when none matched; if some matched, the
        // unmatched ones are left out.
        if (validSizePairs.size() == 0)
            for (Camera.Size size : previewSizes) {
                validSizePairs.add(new SizePair(size, null));
            }

        int minDiff = Integer.MAX_VALUE;
        SizePair bestSize = null;
        for (SizePair pair : validSizePairs) {
            SizePair.Size previewSize = pair.previewSize;
            // Width is compared with screen height and height with screen width, treating the
            // camera size as landscape against a portrait screen. E.g. on a 1080x1920 screen,
            // 1920x1080 scores 0 and 1280x720 scores 640 + 360 = 1000.
            int diff = Math.abs(previewSize.width - screenHeight) +
                    Math.abs(previewSize.height - screenWidth);

            // Strict less-than keeps the earliest pair on a tie.
            if (diff < minDiff) {
                bestSize = pair;
                minDiff = diff;
            }
        }
        // Null when validSizePairs is empty, which happens when the camera lists no preview sizes.
        return bestSize;
    }

    /**
     * Expects camera to be non-null; autoFocus checks that under lock before calling here.
     */
    public final void requestAutoFocus(FocusListener focusListener) {
        String focusMode = camera.getParameters().getFocusMode();
        // In continuous-picture mode the listener hears each start and stop of focus movement. In
        // any other mode one focus pass runs and the listener hears its success flag once.
        if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(focusMode)) {
            FocusMoveAdapter focusMoveAdapter = new FocusMoveAdapter();
            focusMoveAdapter.listener = focusListener;
            camera.setAutoFocusMoveCallback(focusMoveAdapter);
        } else {
            FocusAdapter focusAdapter = new FocusAdapter();
            focusAdapter.listener = focusListener;
            camera.autoFocus(focusAdapter);
        }
    }

    public static class FocusMoveAdapter implements Camera.AutoFocusMoveCallback {
        public FocusListener listener;

        @Override
        public void onAutoFocusMoving(boolean start, Camera camera) {
            if (listener != null)
                listener.onFocusChanged(start);
        }
    }

    public static class FocusAdapter implements Camera.AutoFocusCallback {
        public FocusListener listener;

        @Override
        public void onAutoFocus(boolean b, Camera camera) {
            if (listener != null)
                listener.onFocusChanged(b);
        }
    }

    public class PictureAdapter implements Camera.PictureCallback {
        public PictureListener listener;

        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            if (listener != null)
                listener.onPicture(bytes);
            // The camera checked here is the callback parameter, which shadows the field. The
            // listener runs before this block and outside lock.
            synchronized (CameraSource.this.lock) {
                if (camera != null) {
                    camera.startPreview();
                    previewing = true;
                }
            }
        }
    }

    public class PreviewCallbackAdapter implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] bytes, Camera camera) {
            frameProcessor.setFrame(bytes, camera);
        }
    }

    public final byte[] allocateBuffer(SizePair.Size size) {
        int currentPixelBits = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
        // NV21 takes 12 bits per pixel, and one spare byte is added. E.g. 640x480 gives
        // 640*480*12/8 = 460800, so the array is 460801 bytes.
        byte[] buffer = new byte[((int) Math.ceil((long) (size.height * size.width * currentPixelBits) / 8.0) + 1)];
        registerBuffer(buffer);
        return buffer;
    }

    public final byte[] registerBuffer(byte[] data) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        // Arrays are map keys by identity, so setFrame accepts only these exact arrays. The check
        // ensures the ByteBuffer wraps this very array, since run reads frames back through
        // array().
        if (!(byteBuffer.hasArray() && byteBuffer.array() == data))
            throw new IllegalStateException("Failed to create valid buffer for camera source.");
        frameBuffers.put(data, byteBuffer);
        return data;
    }

    public void addBuffer(byte[] bytes) {
        synchronized (lock) {
            // With no camera open, the array is neither registered nor queued.
            if (camera != null) {
                Camera currentCamera = camera;
                registerBuffer(bytes);
                currentCamera.addCallbackBuffer(bytes);
            }
        }
    }

    /**
     * A single-slot handoff: setFrame stores at most one pending buffer and run takes it, so while
     * a listener is slow, newer frames replace unprocessed ones instead of queuing.
     */
    public class FrameProcessor implements Runnable {

        public final Object lock = new Object();
        public boolean running = true;
        public ByteBuffer pendingBuffer;

        public void setRunning(boolean running) {
            synchronized (lock) {
                this.running = running;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            ByteBuffer outputFrame;
            while (true) {
                synchronized (lock) {
                    // Waits until a frame is pending or running is cleared; an interrupt ends the
                    // thread.
                    while (running && pendingBuffer == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    // A stop wins over a pending frame, which is then left unprocessed.
                    if (!running)
                        return;

                    // The slot is emptied under the lock, and the listeners run outside it, so
                    // setFrame can store the next frame meanwhile.
                    outputFrame = pendingBuffer;
                    pendingBuffer = null;
                }
                try {
                    byte[] data = outputFrame.array();
                    if (data != null)
                        frameListeners.a(new ByteArrayConsumer(data));
                } catch (Throwable t) {
                    // A failing listener is only printed, and the loop goes on to the next frame.
                    t.printStackTrace();
                } finally {
                    // The buffer goes back to the camera whether or not the listeners succeeded
                    camera.addCallbackBuffer(outputFrame.array());
                }
            }
        }

        public void setFrame(byte[] data, Camera camera) {
            synchronized (lock) {
                // An unprocessed frame is dropped and its buffer returned to the camera
                if (pendingBuffer != null) {
                    camera.addCallbackBuffer(pendingBuffer.array());
                    pendingBuffer = null;
                }
                // Arrays missing from frameBuffers, such as those arriving after releaseCamera
                // cleared it, are neither processed nor queued again.
                if (!frameBuffers.containsKey(data))
                    return;
                pendingBuffer = frameBuffers.get(data);
                lock.notifyAll();
            }
        }
    }

    public CameraSource() {
    }

    /**
     * The worker is stopped and joined before the camera is released, so it cannot return an array
     * to a released camera.
     */
    public void releaseCamera() {
        synchronized (lock) {
            frameProcessor.setRunning(false);
            if (processingThread != null) {
                try {
                    processingThread.join();
                } catch (InterruptedException e) {
                    // An interrupted join is only printed, and the thread reference is dropped
                    // either way.
                    e.printStackTrace();
                }

                processingThread = null;
            }

            // Clearing the map makes setFrame ignore any array still delivered by the old camera.
            frameBuffers.clear();

            if (camera != null) {
                camera.stopPreview();
                // The callback and display are detached before release; an exception from
                // setPreviewDisplay is printed and release still follows.
                camera.setPreviewCallbackWithBuffer(null);
                try {
                    camera.setPreviewDisplay(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                camera.release();
                camera = null;
            }
        }
    }

    public interface FrameListener {
        void onFrame(byte[] screen);
    }

    public interface PreviewSizeListener {
        void onPreviewSize(int previewWidth, int previewHeight);
    }

    public interface OrientationListener {
        void onOrientation(int orientation);
    }

    /**
     * start is the focus-moving flag in continuous-picture mode and the success flag otherwise.
     */
    public interface FocusListener {
        void onFocusChanged(boolean start);
    }

    public interface PictureListener {
        void onPicture(byte[] bytes);
    }
}
