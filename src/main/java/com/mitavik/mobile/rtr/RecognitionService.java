/*
 * Runs a pool of background worker threads that take camera frames and run recognition on them,
 * while subclasses supply the per-frame work through doCreateWorker and doWork. start checks the
 * frame geometry, normalizes the orientation, stops any earlier run and creates the workers. Each
 * worker allocates its own NV21-sized buffer and registers a one-slot queue in queuesMap under
 * that buffer's array. Frames travel through a pool: a worker offers its buffer to buffers and
 * blocks on its queue. submitFrame polls a free buffer, fills it natively and signals the owner's
 * queue, and submitRequestedFrame signals a buffer handed out by onRequestLatestFrame. The
 * named-property setters change flags that createRecognitionConfiguration reads.
 */
package com.mitavik.mobile.rtr;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.mitavik.mobile.ocr4.FrameMergerResult;
import com.mitavik.mobile.ocr4.IRecognitionLanguage;
import com.mitavik.mobile.ocr4.ImageLoadingFailedException;
import com.mitavik.mobile.ocr4.NV21Image;
import com.mitavik.mobile.ocr4.RecognitionConfiguration;
import com.mitavik.mobile.ocr4.RecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionManager;
import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.ocr4.layout.MocrPrebuiltLayoutInfo;
import com.mitavik.mobile.ocr4.layout.MocrTextAreaOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextLine;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;

public abstract class RecognitionService implements IRecognitionService, IRecognitionService.ExtendedSettings {

    /**
     * Inclusive upper bound that start applies to both width and height.
     */
    public static final int MAX_SIZE = 32512; // 127*256

    public Context context;
    public IRecognitionService.DebugLog debugLog;
    public IRecognitionService.Callback callback;

    /**
     * Guards start and stop so a restart cannot interleave with a shutdown.
     */
    public Object externalLock;
    public Handler handler;
    /**
     * Reset to zero by start and stop.
     */
    public int frameId;
    public Worker[] workers;
    /**
     * Pool of free worker buffers, with capacity equal to the worker count. A worker offers its
     * buffer here before it waits for a frame, and submitFrame polls from it.
     */
    public ArrayBlockingQueue<ByteBuffer> buffers;
    /**
     * Created by start with one party per worker.
     */
    public CyclicBarrier waitAllWorkersBarrier;

    public int width;
    public int height;
    public int orientation;


    /**
     * Keys are the buffers' backing arrays, and arrays compare by identity. A lookup therefore
     * succeeds only with the very array instance a worker registered.
     */
    public ConcurrentHashMap<byte[], BlockingQueue<byte[]>> queuesMap = new ConcurrentHashMap<>();

    public EngineImpl engine;

    /**
     * Zero means one worker per available processor at the next start.
     */
    public int numberOfThreads = 0;
    /**
     * Incremented under the instance lock each time invalidate runs while workers exist.
     */
    public int invalidateCounter = 0;

    // for region set
    public Rect areaOfInterest;

    public String prevImageId;

    /**
     * Bit flags passed to the recognition configuration. setFindTextExtendedOptionFlag sets or
     * clears individual bits.
     */
    public int findTextExtendedOptions = 0;
    public boolean shouldUseDaToFindText = false;
    public boolean textOrientationDetectionEnabled = false;

    /**
     * new Handler() binds to the calling thread's Looper, so every callback posted later runs on
     * the thread that built this service.
     */
    public RecognitionService(Context context, EngineImpl engine, IRecognitionService.Callback callback) {
        this.externalLock = new Object();
        this.context = context;
        this.engine = engine;
        this.frameId = 0;
        this.handler = new Handler();
        this.callback = callback;
        this.setDebugLog(null);
    }

    @Override
    public void setDebugLog(IRecognitionService.DebugLog debugLog) {
        // A null argument is replaced by a no-op log, so later calls need no null checks. Its
        // onSaveImageBufferNV21 returns null, which leaves currentImageId null.
        this.debugLog = debugLog != null ? debugLog : new IRecognitionService.DebugLog() {
            @Override
            public void onBeginSeries() {
            }

            @Override
            public void onAttachDebugInfo(String id, String debugInfo) {
            }

            @Override
            public void onEndSeries() {
            }

            @Override
            public String onSaveImageBufferNV21(int width, int height, int orientation,
                                                Rect areaOfInterest, byte[] yuv,
                                                int yuvLength) {
                return null;
            }
        };
    }

    private void setShouldUseDaToFindText(Object value) {
        shouldUseDaToFindText = castToBoolean(value);
    }

    private void setTextOrientationDetectionEnabled(Object value) {
        textOrientationDetectionEnabled = castToBoolean(value);
    }

    /**
     * Throws for null as well as for any non-Boolean value.
     */
    private boolean castToBoolean(Object value) {
        if (!(value instanceof Boolean)) {
            throw new IllegalArgumentException("Expected Boolean value");
        }

        return (Boolean) value;
    }

    /**
     * Sets the bit on true. On false it flips the bit only if it is set, because an unconditional
     * XOR would turn a clear bit on. Example: with options 16 and false, 16 & 16 is nonzero, so 16
     * ^ 16 gives 0; with options 0, nothing changes.
     */
    private void setFindTextExtendedOptionFlag(Object value, int option) {
        if (!(value instanceof Boolean)) {
            throw new IllegalArgumentException("Expected Boolean value");
        }

        if ((Boolean) value) {
            findTextExtendedOptions |= option;
            return;
        }

        if ((findTextExtendedOptions & option) != 0) {
            findTextExtendedOptions ^= option;
        }
    }

    @Override
    public void setNamedProperty(String propertyName, Object value) {
        if (propertyName == null) {
            throw new IllegalArgumentException("Argument 'name' is null");
        }

        // Unknown names throw, and each helper checks the value's type.
        switch (propertyName) {
            case "UseDocumentAnalysisToFindText":
                setShouldUseDaToFindText(value);
                break;
            case "TextOrientationDetectionEnabled":
                setTextOrientationDetectionEnabled(value);
                break;
            case "DisableHighResolutionImagesDownsampling":
                // Maps to bit value 16 in findTextExtendedOptions.
                setFindTextExtendedOptionFlag(value, 16);
                break;
            default:
                throw new IllegalArgumentException("Unknown property name");
        }
    }

    @Override
    public ExtendedSettings getExtendedSettings() {
        return this;
    }

    @Override
    public void start(final int width, final int height, final int orientation, Rect areaOfInterest) {

        if (width <= 0 || width > MAX_SIZE) {
            throw new IllegalArgumentException("Illegal width");
        }

        if (height <= 0 || height > MAX_SIZE) {
            throw new IllegalArgumentException("Illegal height");
        }

        // Negative multiples such as -90 pass this check and are normalized below.
        if (orientation % 90 != 0) {
            throw new IllegalArgumentException("The orientation of the video frame should be a multiple of 90.");
        }

        // Brings any multiple of 90 into 0..270. Example: -90 gives (-90 + 360) % 360 = 270, and
        // 450 gives (90 + 360) % 360 = 90.
        final int finalOrientation = (orientation % 360 + 360) % 360;

        synchronized (externalLock) {
            // Shuts down any running workers first. The lock is reentrant, so the nested
            // synchronized in stop does not block.
            stop();

            // A denied permission does not abort start: the error is posted to the handler and
            // setup continues.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED) {
                final SecurityException securityException = new SecurityException("MITAVIK RTR SDK requires INTERNET permission with the current license. See documentation for details");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(securityException);
                    }
                });
            }

            // Validates against the normalized orientation before the geometry fields change. If
            // it throws, the service stays stopped with its old width and height.
            copyAreaOfInterest(areaOfInterest, width, height, finalOrientation);

            this.width = width;
            this.height = height;
            this.orientation = finalOrientation;

            // Subclass hook; the base version clears prevImageId.
            doBeforeStart();

            debugLog.onBeginSeries();
            queuesMap.clear();
            frameId = 0;

            // Worker constructors start their threads at once, so width, height and orientation
            // must already be assigned at this point, as they are.
            workers = new Worker[numberOfThreads > 0 ? numberOfThreads : Runtime.getRuntime().availableProcessors()];
            // Capacity matches the worker count, so every worker's buffer fits into the pool.
            buffers = new ArrayBlockingQueue<>(workers.length);
            waitAllWorkersBarrier = new CyclicBarrier(workers.length);

            for (int i = 0; i < workers.length; i++) {
                workers[i] = doCreateWorker(i);
            }
        }
    }

    public void doBeforeStart() {
        prevImageId = null;
    }

    @Override
    public void stop() {
        // A worker calling stop would end up joining its own thread and waiting forever. Such a
        // call is reposted to the handler thread and returns at once.
        if (workers != null) {
            for (Worker worker : workers) {
                if (worker.isCurrentThread()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            stop();
                        }
                    });
                    return;
                }
            }
        }

        synchronized (externalLock) {
            if (workers != null) {
                for (Worker worker : workers) {
                    // All workers are interrupted before any join, so they wind down in parallel.
                    // A worker blocked in queue.take() wakes with InterruptedException.
                    worker.interrupt();
                }
                for (Worker worker : workers) {
                    try {
                        // An interrupted join is ignored, and the loop goes on joining the
                        // remaining workers.
                        worker.join();
                    } catch (InterruptedException ignore) {
                    }
                }
                // Drops any posted callbacks still pending, including errors and reposted stop
                // calls.
                handler.removeCallbacksAndMessages(null);
                doOnStop();
                // After this, getNextBuffer finds no queue and throws InterruptedException, even
                // for a worker that is still running.
                queuesMap.clear();
                workers = null;
                debugLog.onEndSeries();
            }
            frameId = 0;
        }
    }

    public void doOnStop() {
    }

    public abstract Worker doCreateWorker(int index);

    /**
     * Each worker owns one thread, one frame buffer and one single-slot queue that signals when
     * the buffer holds a new frame.
     */
    public abstract class Worker implements Runnable {
        public final Thread thread;
        public final int index;
        public ByteBuffer buffer;
        /**
         * With one slot, a second signal arriving while one is pending is dropped by offer.
         */
        public BlockingQueue<byte[]> queue = new ArrayBlockingQueue<>(1);

        public String currentImageId;

        /**
         * The thread starts here, before any subclass constructor body runs.
         */
        public Worker(int index) {
            this.index = index;
            this.thread = new Thread(this);
            thread.start();
        }

        public void interrupt() {
            thread.interrupt();
        }

        public boolean isInterrupted() {
            return thread.isInterrupted();
        }

        public void join() throws InterruptedException {
            thread.join();
        }

        public boolean isCurrentThread() {
            return thread == Thread.currentThread();
        }

        /**
         * Does nothing when callback is null. Otherwise onError is delivered on the handler
         * thread, not on the worker thread.
         */
        public void postOnError(final Exception exception) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(exception);
                    }
                });
            }
        }

        /**
         * Allocates the frame buffer of this worker, registers its queue and runs the work loop;
         * any exception is reported through the callback.
         */
        @Override
        public void run() {
            // Background priority keeps recognition from competing with the UI thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Sized from width and height as they stand when the thread starts.
            buffer = allocateNewImageBuffer(width, height);
            // Registration must come before doWork. Until then submitFrame cannot route a frame to
            // this worker.
            queuesMap.put(buffer.array(), queue);

            try {
                doWork();
            } catch (Exception e) {
                postOnError(e);
            }
        }

        /**
         * Turns the thread's interrupt flag into an exception so loops in doWork can exit through
         * a throw.
         */
        public void checkIsInterrupted() throws InterruptedException {
            if (isInterrupted()) {
                throw new InterruptedException();
            }
        }

        public abstract void doWork() throws DataCaptureService.BadSchemeException;

        public void sleep(long millis) throws InterruptedException {
            Thread.sleep(millis);
        }

        /**
         * The queue is looked up afresh on each call so that a stop clearing queuesMap ends the
         * wait path. When a latest frame is requested and none is pending, the callback is asked
         * to fill this very array and pass it back through submitRequestedFrame. The buffer enters
         * the pool before take(), so submitFrame may also fill it.
         */
        public ByteBuffer getNextBuffer(boolean requestLatestFrame) throws InterruptedException {
            BlockingQueue<byte[]> queue = queuesMap.get(buffer.array());
            if (queue == null) {
                throw new InterruptedException();
            }

            if (requestLatestFrame && queue.isEmpty()) {
                callback.onRequestLatestFrame(buffer.array());
            }

            // Put the previous buffer back to the pool of buffers
            buffers.offer(buffer);

            // Wait for the new buffer
            queue.take();

            // Now buffer contains the next image
            return buffer;
        }

        /**
         * Takes the next frame, lets the debug log save it, and wraps it with the service's
         * current geometry.
         */
        public NV21Image getNextImage() throws ImageLoadingFailedException, InterruptedException {
            ByteBuffer buffer = getNextBuffer(true);
            saveImageBufferNV21(width, height, orientation, areaOfInterest, buffer);
            return new NV21Image(buffer, width, height, orientation);

        }

        public void saveImageBufferNV21(int width, int height, int orientation, Rect areaOfInterest, ByteBuffer buffer) {
            // The id returned here labels the debug info that attachDebugInfo attaches for this
            // frame.
            currentImageId = debugLog.onSaveImageBufferNV21(width, height, orientation, areaOfInterest, buffer.array(), buffer.capacity());
        }

        /**
         * NV21 layout: a Y plane of width by height, then interleaved VU rows at half height with
         * the row length rounded up to even. Example: 640x480 gives 307200 + 640 * 240 = 460800
         * bytes, and 5x3 gives 15 + 6 * 2 = 27.
         */
        public ByteBuffer allocateNewImageBuffer(int width, int height) {
            int stride = (width + 1) / 2 * 2;
            return ByteBuffer.allocateDirect(width * height + stride * ((height + 1) / 2));
        }

        /**
         * Keeps the latest warning in Warning.
         */
        public class RecognitionCallback implements RecognitionManager.RecognitionCallback {

            public RecognitionManager.RecognitionWarning Warning;

            @Override
            public void onRotationTypeDetected(RecognitionManager.RotationType rotationType) {

            }

            @Override
            public boolean onRecognitionProgress(int percentage, RecognitionManager.RecognitionWarning warning) {
                Warning = warning;
                // Reports the worker's interrupt flag on every progress call, so an interrupt from
                // stop surfaces during recognition.
                return thread.isInterrupted();
            }

            @Override
            public void onPrebuiltWordsInfoReady(MocrPrebuiltLayoutInfo mocrPrebuiltLayoutInfo) {

            }
        }

        /**
         * Adds each character's code and rectangle edges into an int, which wraps on overflow; a
         * null argument yields "0". Example: 'A' (65) at rect (1,2,3,4) gives 65 + 10 = "75". The
         * sum ignores order, so distinct layouts can match.
         */
        private String checkSum(MocrTextAreasOnPhoto recognizedTextAreas) {
            int checkSum = 0;

            if (recognizedTextAreas != null) {
                for (MocrTextAreaOnPhoto textArea : recognizedTextAreas.getTextAreas()) {
                    for (MocrTextLine textLine : textArea.getTextLines()) {
                        for (MocrCharacter mocrCharacter : textLine.getCharacters()) {
                            checkSum += mocrCharacter.getUnicode();
                            Rect charRect = mocrCharacter.getRect();
                            checkSum += charRect.left + charRect.top + charRect.right + charRect.bottom;
                        }
                    }
                }
            }

            return Integer.toString(checkSum);
        }

        /**
         * Writes CRLF-terminated lines. A null mergedWithId writes MERGED_AFTER NULL, while an
         * empty one writes nothing. The log is not called when every section is absent.
         */
        public void attachDebugInfo(boolean isSmallTextSearch, MocrTextAreasOnPhoto recognizedTextAreas,
                                    String mergedWithId, FrameMergerResult.MergeConfidenceStatus mergedStatus,
                                    MocrTextAreasOnPhoto mergedTroAreas) {
            StringBuilder sb = new StringBuilder();

            if (isSmallTextSearch) {
                sb.append("SEARCH_SMALL_TEXT\r\n");
            }

            if (recognizedTextAreas != null) {
                sb.append(String.format("RECOGNIZED_CHECKSUM %s\r\n", checkSum(recognizedTextAreas)));
            }

            if (mergedWithId == null) {
                sb.append("MERGED_AFTER NULL\r\n");
            } else if (mergedWithId.length() > 0) {
                sb.append(String.format("MERGED_AFTER %s\r\n", mergedWithId));
            }

            if (mergedStatus != null) {
                sb.append("MERGED_STATUS ");
                sb.append(mergedStatus.name());
                sb.append("\r\n");
            }

            if (mergedTroAreas != null) {
                sb.append(String.format("MERGED_CHECKSUM %s\r\n", checkSum(mergedTroAreas)));
            }

            String info = sb.toString();

            if (info.length() > 0) {
                debugLog.onAttachDebugInfo(currentImageId, info);
            }
        }
    }

    /**
     * Built-in languages are used when both user arguments are null. When both are non-null, user
     * patterns replace them with an empty built-in set. Mixed nulls throw. The
     * findTextExtendedOptions parameter shadows the field of the same name. areaOfInterest is read
     * from the field at call time.
     */
    private RecognitionConfiguration createRecognitionConfiguration(Set<RecognitionLanguage> builtInLanguages,
                                                                    String name,
                                                                    Collection<IRecognitionLanguage> userPatterns,
                                                                    boolean allowVerticalText,
                                                                    int verticalEuropeanRotation,
                                                                    int findTextExtendedOptions) {
        RecognitionConfiguration result = new RecognitionConfiguration();

        if (userPatterns == null && name == null) {
            result.setRecognitionLanguages(builtInLanguages);
        } else if (userPatterns != null && name != null) {
            result.setRecognitionLanguages(new HashSet<RecognitionLanguage>());
            result.setUserRecognitionLanguages(name, userPatterns);
        } else {
            throw new IllegalArgumentException("Arguments 'userLanguages' and 'userPatternsName' must be both null or both not null");
        }

        if (shouldUseDaToFindText) {
            // When document analysis finds text, image resolution and barcode types are both set
            // to zero.
            result.setImageResolution(0);
            result.setBarcodeTypes(0);
        }

        result.setFindMultipleAreasMode(RecognitionConfiguration.FindMultipleAreasMode.FMA_All);
        result.setProhibitVerticalText(!allowVerticalText);
        result.setVerticalEuropeanRotation(verticalEuropeanRotation);
        result.setFindTextExtendedOptions(findTextExtendedOptions);


        if (areaOfInterest != null) {
            ArrayList<Rect> region = new ArrayList<>(1);
            region.add(areaOfInterest);
            result.setFindTextCustomSearchRegion(new MocrImageRegion(region));
        }

        int imageProcessingOptions = result.getImageProcessingOptions();
        // Bit value 2 is ORed in without clearing any other processing options.
        result.setImageProcessingOptions(textOrientationDetectionEnabled
                                         ? (imageProcessingOptions | 2)
                                         : imageProcessingOptions);
        return result;
    }

    public EngineImpl getEngine() {
        return engine;
    }

    public RecognitionManager createRecognitionManager(Set<RecognitionLanguage> builtInLanguages,
                                                       String name,
                                                       Collection<IRecognitionLanguage> userPatterns,
                                                       boolean allowVerticalText,
                                                       int verticalEuropeanRotation,
                                                       int findTextExtendedOptions) {
        RecognitionConfiguration recognitionConfiguration = createRecognitionConfiguration(builtInLanguages,
                                                                                           name,
                                                                                           userPatterns,
                                                                                           allowVerticalText,
                                                                                           verticalEuropeanRotation,
                                                                                           findTextExtendedOptions);
        // A null manager becomes an exception, so callers never receive null.
        RecognitionManager result = getEngine().instance().getRecognitionManager(recognitionConfiguration);
        if (result == null) {
            throw new NullPointerException("Failed to create recognition manager");
        }

        // Each manager gets one recognizer thread.
        result.setRecognizerThreadsCount(1);
        return result;
    }


    /**
     * Invalidate recognizer
     */
    public void invalidate() {
        // Does nothing before start or after stop. This lock is the instance monitor, not
        // externalLock.
        if (workers != null) {
            synchronized (this) {
                invalidateCounter++;
                doInvalidate();
            }
        }
    }

    public abstract void doInvalidate();

    @Override
    public int getProcessingThreadsCount() {
        return numberOfThreads;
    }

    @Override
    public void setProcessingThreadsCount(int threadsCount) {
        // Accepts 0 through 64 inclusive. A new count only takes effect at the next start.
        if (!(threadsCount >= 0 && threadsCount <= 64)) {
            throw new IllegalArgumentException("EXPECTED threadsCount >= 0 AND threadsCount <= 64");
        }
        this.numberOfThreads = threadsCount;
    }

    @Override
    public void submitFrame(Image image) {
        // Frames arriving while stopped are ignored.
        if (workers != null) {

            if (image.getFormat() != ImageFormat.YUV_420_888) {
                // Unlike worker errors, this one is reported synchronously on the caller's thread.
                callback.onError(new IllegalArgumentException("Only YUV420_888 image is supported"));
                return;
            }

            // With no free buffer, because every worker is busy, the frame is dropped.
            ByteBuffer latestBuffer = buffers.poll();
            if (latestBuffer != null) {
                ByteBuffer y = image.getPlanes()[0].getBuffer();
                ByteBuffer u = image.getPlanes()[1].getBuffer();
                ByteBuffer v = image.getPlanes()[2].getBuffer();

                // Uses the image width as the row stride and copies width times height luma bytes.
                // The planes' own row strides are not consulted.
                int rowStride = image.getWidth();

                int numBytes = rowStride * image.getHeight();

                nativeFillBufferFromYUV(latestBuffer, y, u, v, numBytes);
                // The polled buffer's array finds its owning worker's queue. The offer is dropped
                // if a signal is already pending.
                BlockingQueue<byte[]> queue = queuesMap.get(latestBuffer.array());
                if (queue != null) {
                    queue.offer(latestBuffer.array());
                }
            }
        }
    }

    @Override
    public void submitRequestedFrame(final byte[] requestedFrameBuffer) {
        if (workers != null) {
            BlockingQueue<byte[]> queue = queuesMap.get(requestedFrameBuffer);
            if (queue != null) {
                queue.offer(requestedFrameBuffer);
            } else {
                Log.w("RecognitionService",
                      "You must fill in and pass to the 'submitRequestedFrame' the same buffer, which was provided in the 'onRequestLatestFrame' call");
            }
        }
    }

    /**
     * Coordinates refer to the rotated frame. Example: 640x480 at rotation 90 is bounded by
     * 480x640, so (0,0,480,640) is accepted. Empty rectangles with left equal to right are
     * rejected. A copy is stored, so later changes to the caller's Rect have no effect.
     */
    public void copyAreaOfInterest(Rect areaOfInterest, int width, int height, int rotation) {
        if (areaOfInterest != null) {
            int imageWidth, imageHeight;

            // Width and height are swapped for frames rotated by 90 or 270 degrees
            if ((rotation % 180) != 90) {
                imageWidth = width;
                imageHeight = height;
            } else {
                imageWidth = height;
                imageHeight = width;
            }

            if (areaOfInterest.left >= 0 && areaOfInterest.left < areaOfInterest.right
                    && areaOfInterest.right <= imageWidth
                    && areaOfInterest.top >= 0 && areaOfInterest.top < areaOfInterest.bottom
                    && areaOfInterest.bottom <= imageHeight) {
                this.areaOfInterest = new Rect(areaOfInterest);
            } else {
                throw new IllegalArgumentException("Illegal area of interest");
            }
        } else {
            this.areaOfInterest = null;
        }
    }

    @Override
    public void setAreaOfInterest(Rect areaOfInterest) {
        // Checks against the geometry from the last start. Before any start, width and height are
        // 0, so any non-null rectangle throws.
        copyAreaOfInterest(areaOfInterest, width, height, orientation);
        invalidate();
    }

    /**
     * Fills dst from the three YUV planes in native code.
     */
    private native void nativeFillBufferFromYUV(ByteBuffer dst, ByteBuffer y, ByteBuffer u, ByteBuffer v, int numBytes);
}
