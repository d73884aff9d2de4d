package com.mitavik.mobile.rtr.idcapture;

import android.content.Context;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.util.Log;

import com.mitavik.mobile.ocr4.Engine;
import com.mitavik.mobile.rtr.DataCapture;
import com.mitavik.mobile.rtr.IDataCaptureProfileBuilder;
import com.mitavik.mobile.rtr.IDataCaptureService;
import com.mitavik.mobile.rtr.IRecognitionService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

/**
 * Service for capturing and recognition frames of id/passport documents on
 * mobile device in real time.
 */
final public class IdCaptureService implements IDataCaptureService {

	/**
	 * Native addons
	 */
	public static boolean isNativeLibLoaded;
	public static native boolean nativeCheckValidSchemeName(String name);

	/**
	 * Input parameters
	 */
	public final Engine recognitionContext;

	/**
	 * Internal fields
	 */
	public static final int MAX_SIZE = 10000;
	public IRecognitionService.DebugLog debugLog;

	/**
	 * Recognition fields
	 */
	public IdCaptureSession.IdCaptureEngine engine;
	public Handler handler;
	public String profile;
	public Context context;
	public RecognitionTask task;
	public IDataCaptureService.Callback callback;
	public CountDownLatch frameLatch;
	public ByteBuffer buffer;

	/**
	 * Create profile to recognize document types using this data schemes.
	 *
	 * @param context
	 *            – the Android Application Context, provides access to
	 *            application-specific resources and classes, as well as the
	 *            Android system service.
	 * @param inputContext
	 *            – context of the OCR engine.
	 * @param profileName
	 *            – name of the profile.
	 * @param callback
	 *            – user callback interface for get results from the recognition
	 *            service.
	 */
	public IdCaptureService(Context context, Engine inputContext,
			String profileName, IDataCaptureService.Callback callback) {
		// The profile name is checked before any bundle or engine work, so an unknown name throws
		// here instead of reaching the callback.
		if (!IdCaptureService.nativeCheckValidSchemeName(profileName)) {
			throw new IllegalArgumentException("Unknown profile name");
		}
		recognitionContext = inputContext;
		// A failed bundle load is reported to the callback rather than thrown. The engine then
		// stays null and the recognition thread returns at once.
		try {
			engine = IdCaptureSession.getEngine(context, inputContext,
					profileName);
		} catch (IOException e) {
			callback.onError(e);
		}
		this.context = context;
		this.profile = profileName;
		this.callback = callback;
		// The Handler binds to the constructing thread's Looper, so results and errors are
		// delivered on that thread.
		this.handler = new Handler();
	}

	/**
	 * Checks whether data scheme is an id document scheme.
	 * 
	 * @param scheme
	 *            - requested scheme.
	 * @param context
	 *            - cached instance of the OCR engine context.
	 * @return true/false
	 */
	public static boolean isIdCaptureScheme(String scheme, Engine context) {
		return nativeIsIdCaptureScheme(scheme, context);
	}

	/**
	 * Get document schemes which can be captured with current settings.
	 *
	 * @param profileName
	 *            – name of the profile.
	 * @return the data schemes corresponding to the profile.
	 */
	public static DataCapture.DataScheme[] getDataSchemesForProfile(String profileName,
			Context context, Engine inputContext) {
		DataCapture.DataScheme[] schemes = null;
		try {
			schemes = IdCaptureSession.getSchemes(profileName, context,
					inputContext);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot load schemes");
		}

		return schemes;
	}

	public static native boolean nativeIsIdCaptureScheme(String scheme,
			Engine context);

	/**
	 * Always fails, since the id capture profile is already configured.
	 */
	@Override
	public IDataCaptureProfileBuilder configureDataCaptureProfile() {
		throw new UnsupportedOperationException(
				"The profile is already configured");
	}

	/**
	 * Destroy the engine;
	 */
	@Override
	public void finalize() throws Throwable {
		if (engine != null) {
			engine.free();
		}
		super.finalize();
	}

	@Override
	public IDataCaptureService.ExtendedSettings getExtendedSettings() {
		return null;
	}

	@Override
	public void setAreaOfInterest(Rect rect) {
		if (task != null) {
			task.setAreaOfInterest(rect);
		}
	}

	@Override
	public void setDebugLog(IRecognitionService.DebugLog debugLog) {
		this.debugLog = debugLog;
	}

	@Override
	public void start(int videoWidth, int videoHeight, int videoOrientation,
			Rect areaOfInterest) {
		// Both sides must lie in 1..MAX_SIZE, which also keeps the buffer size below int overflow:
		// at most 10000*10000 + 10000*5000 = 150,000,000.
		if (videoWidth <= 0 || videoWidth > MAX_SIZE) {
			throw new IllegalArgumentException("Illegal width");
		}
		if (videoHeight <= 0 || videoHeight > MAX_SIZE) {
			throw new IllegalArgumentException("Illegal height");
		}
		if ((videoOrientation % 90) != 0) {
			throw new IllegalArgumentException(
					"The orientation of the video frame should be a multiple of 90.");
		}
		// This maps any multiple of 90, negatives included, into 0..270. For example, -90 becomes
		// (-90 + 360) % 360 = 270, and 450 becomes 90.
		videoOrientation = (videoOrientation % 360 + 360) % 360;
		stop();
		task = new RecognitionTask(profile, context, videoWidth, videoHeight,
				videoOrientation, areaOfInterest);

		// This is the NV21 size: a full Y plane plus interleaved chroma at half resolution, with
		// odd sides rounded up. For 641x481 it is 308321 + 642*241 = 463043 bytes.
		int imageSize = videoWidth * videoHeight + (videoWidth + 1) / 2 * 2
				* ((videoHeight + 1) / 2);
		// The buffer must be direct because processYUVFrame rejects non-direct buffers.
		buffer = ByteBuffer.allocateDirect(imageSize);

		if (debugLog != null) {
			debugLog.onBeginSeries();
		}

		// The thread starts only after the buffer exists, since run hands it to the client on the
		// first request.
		task.execute();
	}

	@Override
	public void stop() {
		// The worker is interrupted and then joined, so its native session is freed before
		// onEndSeries is reported.
		if (task != null) {
			task.cancel();
			task.join();
			if (debugLog != null) {
				debugLog.onEndSeries();
			}
		}
	}

	@Override
	public void submitFrame(Image frameImage) {
		throw new IllegalArgumentException("Not supported");
	}

	@Override
	public void submitRequestedFrame(byte[] frameImage) {
		if (buffer != null && frameImage == buffer.array()) {
			// The lock is the one the worker holds while replacing frameLatch, so the latch
			// counted down is the current one.
			synchronized (this) {
				frameLatch.countDown();
			}
		} else {
			Log.w("RecognitionService",
					"You must fill in and pass to the 'submitRequestedFrame' the same buffer, which was provided in the 'onRequestLatestFrame' call");
		}
	}

	/**
	 * There is one task per start call. Its thread requests a frame, waits for it, processes it
	 * and repeats until interrupted.
	 */
	public class RecognitionTask implements Runnable {
		public IdCaptureSession session;
		public Context context;
		public String profile;
		public int width;
		public int height;
		public int orientation;
		public Rect areaOfInterest;
		public Thread thread;

		public RecognitionTask(String profile, Context context, int width,
				int height, int orientation, Rect areaOfInterest) {
			super();
			this.profile = profile;
			this.context = context;
			this.width = width;
			this.height = height;
			this.orientation = orientation;
			this.areaOfInterest = areaOfInterest;
		}

		public void cancel() {
			if (thread != null) {
				thread.interrupt();
			}
		}

		public void execute() {
			thread = new Thread(this);
			thread.start();
		}

		/**
		 * Wait for job finish.
		 */
		public void join() {
			if (thread != null) {
				try {
					thread.join();
				} catch (InterruptedException e) {
					callback.onError(e);
				}
			}
		}

		/**
		 * The error is posted to the handler thread and, unlike results, is delivered even after
		 * this task has been replaced.
		 */
		public void publishException(final Exception e) {
			getService().handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onError(e);
				}
			});
		}

		public void publishResult(final DataCaptureResults result) {
			getService().handler.post(new Runnable() {
				@Override
				public void run() {
					// Results from a task superseded by a later start are dropped; only the
					// current task reaches the callback.
					if (getService().task == RecognitionTask.this) {
						getService().callback.onFrameProcessed(
								result.scheme,
								result.fields,
								result.stability,
								result.warning);
					}
				}
			});
		}

		@Override
		public void run() {
			// If engine is not initialized there is no use in continuing.
			if (engine == null) {
				return;
			}
			try {
				session = new IdCaptureSession(profile, engine, width, height,
						orientation);
				session.setAreaOfInterest(areaOfInterest);
				while (!thread.isInterrupted()) {
					synchronized (getService()) {
						// A fresh latch is created before each frame request, so a submission
						// answers exactly that request.
						getService().frameLatch = new CountDownLatch(1);
					}
					getService().callback.onRequestLatestFrame(
							getService().buffer.array());
					// This blocks until the client submits the buffer. An interrupt here leaves
					// the loop through the InterruptedException handler.
					frameLatch.await();
					// A failure on one frame is posted, and the loop continues with the next
					// frame.
					try {
						if (debugLog != null) {
							String uuid = debugLog.onSaveImageBufferNV21(width,
									height, orientation, areaOfInterest,
									getService().buffer.array(),
									getService().buffer.array().length);
							if (uuid != null) {
								debugLog.onAttachDebugInfo(uuid, "");
							}
						}

						DataCaptureResults result = session
								.processYUVFrame(buffer);
						publishResult(result);
					} catch (Exception exception) {
						publishException(exception);
					}
				}
			} catch (InterruptedException exception) {
				// Stopped while waiting for a frame.
			} catch (Exception exception) {
				publishException(exception);
			} finally {
				// The native session is freed on every exit path, on the worker thread itself.
				if (session != null) {
					session.free();
				}
			}
		}

		public void setAreaOfInterest(Rect areaOfInterest) {
			this.areaOfInterest = areaOfInterest;
			if (session != null) {
				session.setAreaOfInterest(areaOfInterest);
			}
		}

		final IdCaptureService getService() {
			return IdCaptureService.this;
		}
	}
}
