/*
 * Spreads incoming camera frames across a pool of worker threads that subclasses supply through
 * doCreateWorker and doWork. start checks the frame size, normalizes the orientation, stops any
 * earlier series and creates the workers; each worker allocates its own direct frame buffer and
 * registers a one-slot queue under that buffer's array. A worker calls getNextBuffer to put its
 * buffer in the shared free pool and block until submitFrame or submitRequestedFrame fills it and
 * signals its queue. stop interrupts and joins every worker, and start and stop serialize on
 * externalLock, while callbacks are posted through a Handler built by the constructor.
 */
package com.mitavik.mobile.rtr;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;

public abstract class CaptureService implements IRecognitionService, IRecognitionService.ExtendedSettings {
    public static final int MAX_SIZE = 0x007F00;

    public Context context;
    public EngineImpl engine;
    public Handler handler;
    public ConcurrentHashMap<byte[], BlockingQueue<byte[]>> queuesMap = new ConcurrentHashMap<>();
    public int numberOfThreads = 0;
    public int width;
    public int height;
    public int orientation;
    public Rect areaOfInterest;
    public Callback callback;
    public DebugLog debugLog;
    public ArrayBlockingQueue<ByteBuffer> buffers;
    /**
     * Its party count equals the worker count, so a wait on it returns only once every worker of
     * the series has reached it.
     */
    public CyclicBarrier waitAllWorkersBarrier;
    public volatile boolean updateLanguage;
    public Worker[] workers;
    public int invalidateCounter = 0;
    public Object externalLock = new Object();
    public String prevImageId;

    public abstract class Worker implements Runnable {
        public final Thread thread;
        public final int index;
        /**
         * Capacity one, so a second frame signal offered before the worker takes the first is
         * dropped.
         */
        public BlockingQueue<byte[]> queue = new ArrayBlockingQueue<>(1);
        public String currentImageId;
        public ByteBuffer buffer;
        public Worker(int index) {
            this.index = index;
            thread = new Thread(this);
            thread.start();
        }
        /**
         * Thread.sleep acts on the calling thread, so this pauses the worker only when called from
         * the worker's own thread.
         */
        public void sleep(long millis) throws InterruptedException {
            Thread.sleep(millis);
        }
        public void join() throws InterruptedException {
            thread.join();
        }
        public void interrupt() {
            thread.interrupt();
        }
        public boolean isInterrupted() {
            return thread.isInterrupted();
        }
        public boolean isCurrentThread() {
            return thread == Thread.currentThread();
        }
        public void checkIsInterrupted() throws InterruptedException {
            if(isInterrupted())
                throw new InterruptedException();
        }
        /**
         * Posts to the handler so the callback runs on the handler's thread rather than the
         * worker's; with no callback set the error is dropped.
         */
        public void postOnError(final Exception ex) {
            if(callback != null)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(ex);
                    }
                });
        }

        public abstract void doWork();

        /**
         * Empty text is skipped; the id is whatever the last saveImageBufferNV21 returned, which
         * is null with the default no-op debug log.
         */
        public void attachDebugInfo(String text) {
            if(text.length() > 0)
                debugLog.onAttachDebugInfo(currentImageId, text);
        }

        public void saveImageBufferNV21(int width, int height, int orientation, Rect commonAreaOfInterest, ByteBuffer buffer) {
            currentImageId = debugLog.onSaveImageBufferNV21(width, height, orientation, commonAreaOfInterest, buffer.array(), buffer.capacity());
        }

        /**
         * Throws InterruptedException when the queue is gone, since stop and start clear queuesMap
         * and that must end the worker.
         */
        public ByteBuffer getNextBuffer(boolean requestLatestFrame) throws InterruptedException {
            BlockingQueue<byte[]> queue = queuesMap.get(buffer.array());
            if (queue == null) {
                throw new InterruptedException();
            }
            // Asks the client for a frame only when no signal is already waiting, passing the
            // array the client must fill and hand to submitRequestedFrame.
            if (requestLatestFrame && queue.isEmpty())
                callback.onRequestLatestFrame(buffer.array());
            // Each worker owns one buffer and the pool holds as many as there are workers, so this
            // offer has room.
            buffers.offer(buffer);
            //will wait until the filled buffer arrives.
            queue.take();
            return buffer;
        }

        /**
         * NV21 size: full luma plane plus interleaved chroma at half height, with width rounded up
         * to even. For 641x481, w=642 and h=241, giving 308321 + 154722 = 463043 bytes; for
         * 640x480 it is 460800, one and a half bytes per pixel.
         */
        public ByteBuffer allocateNewImageBuffer(int width, int height) {
            int w = (width + 1) / 2 * 2;
            int h = (height + 1) / 2;
            return ByteBuffer.allocateDirect(width * height + w * h);
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Runs on the worker thread, reading width and height, which start sets before
            // creating workers.
            buffer = allocateNewImageBuffer(width, height);
            // Arrays use identity hashing, so each worker's queue is found only through its own
            // buffer's array.
            queuesMap.put(buffer.array(), queue);
            try {
                doWork();
            } catch(Exception ex) {
                // InterruptedException escaping doWork also lands here, but stop clears the
                // handler's pending posts after joining, so errors posted during shutdown are
                // discarded.
                postOnError(ex);
            }
        }
    }

    public CaptureService(Context context, EngineImpl engine, Callback callback) {
        this.context = context;
        this.engine = engine;
        handler = new Handler();
        this.callback = callback;
        setDebugLog(null);
    }

    /**
     * For 90 or 270 degrees the frame is rotated, so the rectangle is clipped against swapped
     * bounds: a 640x480 frame at 90 clips to 0..480 by 0..640.
     */
    public static Rect copyIntersectAreaOfInterest(Rect areaOfInterest, int width, int height, int orientation) {
        if (areaOfInterest != null) {
            if (orientation % 180 == 90) {
                int t = width;
                width = height;
                height = t;
            }
            Rect res = new Rect(areaOfInterest);
            res.intersect(0, 0, width, height);
            return res;
        }
        return null;
    }

    public abstract Worker doCreateWorker(int index);

    public void doBeforeStart() {
        prevImageId = null;
    }

    public void doBeforeStop() {
    }

    public abstract void doInvalidate();

    public void doOnStop() {
    }

    public EngineImpl getEngine() {
        return engine;
    }

    /**
     * Each call ends any running series before starting a new one with fresh workers, pool and
     * barrier.
     */
    @Override
    public void start(int width, int height, int orientation, Rect areaOfInterest) {
        if(width <= 0 || width > MAX_SIZE)
            throw new IllegalArgumentException("Illegal width");
        if(height <= 0 || height > MAX_SIZE)
            throw new IllegalArgumentException("Illegal height");
        if (orientation % 90 != 0)
            throw new IllegalArgumentException("The orientation of the video frame should be a multiple of 90.");
        // Maps negative or large multiples of 90 into 0..270, for example -90 becomes 270 and 450
        // becomes 90.
        orientation = (orientation % 360 + 360) % 360;

        synchronized(externalLock) {
            stop();
            // Missing permission is reported through the callback, but start still goes on.
            if (ContextCompat.checkSelfPermission(context, "android.permission.INTERNET") == PackageManager.PERMISSION_DENIED) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(new SecurityException("MITAVIK RTR SDK requires INTERNET permission with the current license. See documentation for details"));
                    }
                });
            }
            this.areaOfInterest = copyIntersectAreaOfInterest(areaOfInterest, width, height, orientation);
            this.width = width;
            this.height = height;
            this.orientation = orientation;
            doBeforeStart();
            debugLog.onBeginSeries();
            // Clearing here means a late submitRequestedFrame with a buffer from an earlier series
            // finds no queue and is only logged.
            queuesMap.clear(); // If we haven't finished object processing from the previous series, the callbacks on these objects will be ignored
            // Zero threads means one worker per available processor.
            workers = new Worker[numberOfThreads > 0 ? numberOfThreads : Runtime.getRuntime().availableProcessors()];
            buffers = new ArrayBlockingQueue<>(workers.length);
            waitAllWorkersBarrier = new CyclicBarrier(workers.length);
            updateLanguage = true;
            for (int i = 0; i < workers.length; i++) {
                // Worker constructors start their threads at once, so all fields above must be set
                // before this loop.
                workers[i] = doCreateWorker(i);
            }
        }
    }

    @Override
    public void stop() {
        if (workers != null) {
            for (Worker worker : workers) {
                // A worker cannot join itself, so a stop called from a worker thread is re-posted
                // to the handler's thread and returns at once.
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
        synchronized(externalLock) {
            if (workers != null) {
                doBeforeStop();

                for (Worker w : workers) {
                    w.interrupt();
                }

                for (Worker w : workers) {
                    try {
                        w.join();
                    } catch (InterruptedException e) {
                    }
                }

                // Runs after the joins, so error posts from workers exiting on interrupt are
                // removed along with any other pending posts.
                handler.removeCallbacksAndMessages(null);
                doOnStop();
                queuesMap.clear(); // If we haven't finished object processing, the callbacks on these objects will be ignored.
                workers = null;
                debugLog.onEndSeries();
            }
        }
    }

    @Override
    public void submitFrame(Image image) {
        if (workers != null) {
            if (image.getFormat() != ImageFormat.YUV_420_888) {
                callback.onError(new IllegalArgumentException("Only YUV420_888 image is supported"));
                return;
            }
            // A null poll means every worker is busy, and the frame is dropped.
            ByteBuffer buffer = buffers.poll(); // buffers.size equals workers amount
            if (buffer != null) {
                // The native call writes the three planes into the pooled buffer; the pixel count
                // is the frame's width times height.
                nativeFillBufferFromYUV(buffer, image.getPlanes()[0].getBuffer(), image.getPlanes()[1].getBuffer(), image.getPlanes()[2].getBuffer(), image.getWidth() * image.getHeight());
                // The queue may be gone if stop ran meanwhile; then the filled buffer is simply
                // not signalled.
                BlockingQueue<byte[]> queue = queuesMap.get(buffer.array());
                if (queue != null)
                    queue.offer(buffer.array());
            }
        }
    }

    @Override
    public void submitRequestedFrame(byte[] buffer) {
        if (workers != null) {
            BlockingQueue<byte[]> queue = queuesMap.get(buffer);
            if (queue != null) {
                queue.offer(buffer);
            }
            else {
                Log.w("RecognitionService", "You must fill in and pass to the 'submitRequestedFrame' the same buffer, which was provided in the 'onRequestLatestFrame' call");
            }
        }
    }

    /**
     * Does nothing while no series runs; otherwise the counter rises once per call under this
     * object's lock before the subclass hook runs.
     */
    public void invalidate() {
        if (workers != null) {
            synchronized(this) {
                ++invalidateCounter;
                doInvalidate();
            }
        }
    }

    @Override
    public void setDebugLog(DebugLog debugLog) {
        // A null debug log is replaced by a no-op one, so workers can call it without null checks.
        if (debugLog == null)
            debugLog = new DebugLog() {
                public void onAttachDebugInfo(String imageId, String text) {}
                public String onSaveImageBufferNV21(int i, int i1, int i2, Rect rect, byte[] bytes, int i3) { return null; }
                public void onBeginSeries() {}
                public void onEndSeries() {}
            };
        this.debugLog = debugLog;
    }

    @Override
    public ExtendedSettings getExtendedSettings() {
        return this;
    }

    @Override
    public void setNamedProperty(String name, Object value) {
        if(name == null)
            throw new IllegalArgumentException("Argument 'name' is null");

        // The switch holds only a default branch, so every non-null name is rejected.
        switch (name) {
            default:
                throw new IllegalArgumentException("Unknown property name");
        }
    }

    @Override
    public void setAreaOfInterest(Rect rect) {
        if(rect != null && (rect.left > rect.right || rect.top > rect.bottom))
            throw new IllegalArgumentException("Illegal area of interest");
        // Clipped against the size and orientation of the current or last series, and zero before
        // the first start.
        this.areaOfInterest = copyIntersectAreaOfInterest(rect, width, height, orientation);
        invalidate();
    }

    @Override
    public void setProcessingThreadsCount(int threadsCount) {
        if(threadsCount < 0 || threadsCount > 64)
            throw new IllegalArgumentException("EXPECTED threadsCount >= 0 AND threadsCount <= 64");
        // Takes effect only at the next start, which sizes the worker pool.
        numberOfThreads = threadsCount;
    }

    @Override
    public int getProcessingThreadsCount() {
        return numberOfThreads;
    }

    private native void nativeFillBufferFromYUV(ByteBuffer to, ByteBuffer srcY, ByteBuffer srcU, ByteBuffer srcV, int pixelCount);
}
