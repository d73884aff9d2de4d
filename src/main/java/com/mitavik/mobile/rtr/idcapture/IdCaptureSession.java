package com.mitavik.mobile.rtr.idcapture;

import android.content.Context;
import android.graphics.Rect;

import com.mitavik.mobile.ocr4.Engine;
import com.mitavik.mobile.ocr4.SizedInputStream;
import com.mitavik.mobile.rtr.DataCapture;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Session with caching for id capture.
 */
public final class IdCaptureSession extends NativeObject {

	/**
	 * Internal fields
	 */
	public volatile Rect areaOfInterest;
	public int width;
	public int height;
	public int orientation;
	public Map<String, DataCapture.DataScheme> supportedSchemesWithFields;

	/**
	 * Instantiates a new recognition session.
	 * 
	 * @param profileName
	 *            the profile name
	 * @param engine
	 *            the engine for id capture
	 * @param width
	 *            the width of the video frame to be processed
	 * @param height
	 *            the height of the video frame to be processed
	 * @param orientation
	 *            the orientation of the video frame to be processed
	 */
	public IdCaptureSession(String profileName, IdCaptureEngine engine, int width,
			int height, int orientation) {
		// The native session is created before the fields are set. Schemes load last because that
		// is a native call on this object.
		super(engine.createSession(profileName));
		this.width = width;
		this.height = height;
		this.orientation = orientation;
		areaOfInterest = null;
		loadSupportedSchemesWithFields();
	}

	public static IdCaptureEngine getEngine(Context context, Engine inputContext,
			String profile) throws IOException {
		BundleAssetManager assetManger = new BundleAssetManager(context);
		byte[] package1 = assetManger.loadBundle(profile, inputContext);

		return new IdCaptureEngine(package1, inputContext);
	}

	/**
	 * If there is an internally stored object with fields equal by id to the
	 * given one, then return this internally stored object. If there's no
	 * occurrence found, then return the given object without any changes.
	 * 
	 * @param scheme
	 *            scheme object to be checked in internal supportedSchemes
	 * @return the stored scheme with the same id or the given scheme
	 */
	private DataCapture.DataScheme getSchemeWithFieldsIfPossible(DataCapture.DataScheme scheme) {
		if (scheme == null)
			return null;
		// The scheme reported for a frame is swapped for the stored instance with the same Id,
		// which carries the loaded fields.
		DataCapture.DataScheme idCaptureScheme = supportedSchemesWithFields.get(scheme.Id);
		if (idCaptureScheme != null)
			return idCaptureScheme;
		return scheme;
	}

	/**
	 * Get document schemes which can be captured with current settings.
	 *
	 * @param profileName
	 *            – name of the profile.
	 * @return the data schemes corresponding to the profile.
	 */
	static public DataCapture.DataScheme[] getSchemes(String profileName, Context context,
			Engine inputContext) throws IOException {
		// A temporary engine is built only to list the schemes and is freed right after.
		IdCaptureEngine engine = getEngine(context, inputContext, profileName);
		DataCaptureResults[] results = nativeGetResults(engine.getPointer(),
				profileName);
		engine.free();
		// Order follows the native results, and a result without a scheme gives a null element.
		DataCapture.DataScheme[] schemes = new DataCapture.DataScheme[results.length];
		for (int i = 0; i < results.length; ++i) {
			schemes[i] = results[i].scheme;
		}
		return schemes;
	}

	static public native DataCaptureResults[] nativeGetResults(long context,
			String profile);

	static public native long nativeCreateEngine(byte[] package1);

	static public native long nativeCreateSession(long engine,
			String profileName, Object inputContext);

	static public native String nativeGetPatternName(String profileName);

	private native DataCaptureResults nativeProcessYUVFrame(
			ByteBuffer frameBuffer, int w, int h, int o, Rect roi);

	private native DataCaptureResults[] nativeGetSupportedSchemes();

	/**
	 * Validates the given rectangle against the frame size and stores a copy
	 * of it as the area of interest.
	 * 
	 * @param rect
	 *            the new value of {@link #areaOfInterest}
	 */
	public void copyAreaOfInterest(Rect rect) {
		if (rect != null) {
			int w = width;
			int h = height;

			// At 90 or 270 the area is checked against swapped sides; the XOR steps exchange w and
			// h. For example, 640x480 at 90 becomes 480 wide and 640 high.
			if (orientation % 180 == 90) {
				w ^= h;
				h ^= w;
				w ^= h;
			}

			// The area must satisfy 0 <= left < right <= w and 0 <= top < bottom <= h, so empty or
			// inverted rectangles are rejected.
			if (rect.left < 0 || rect.left >= rect.right || rect.right > w
					|| rect.top < 0 || rect.top >= rect.bottom
					|| rect.bottom > h) {
				throw new IllegalArgumentException(
						"Illegal area of interest");
			}

			// A copy is stored so later edits to the caller's Rect have no effect; the volatile
			// field lets the worker see updates.
			areaOfInterest = new Rect(rect);
		} else {
			areaOfInterest = null;
		}
	}

	/**
	 * Process YUV frame.
	 * 
	 * @param buffer
	 *            direct ByteBuffer with YUV image.
	 * @return the results of image processing for the used profile
	 *         {@link DataCaptureResults}
	 */
	public DataCaptureResults processYUVFrame(ByteBuffer buffer) {
		// The native call receives the buffer only if it is direct and writable.
		if (buffer == null || !buffer.isDirect() || buffer.isReadOnly()) {
			throw new IllegalArgumentException("Internal program error");
		}

		DataCaptureResults results = nativeProcessYUVFrame(buffer, width,
				height, orientation, areaOfInterest);
		results.scheme = getSchemeWithFieldsIfPossible(results.scheme);
		return results;
	}

	/**
	 * Updates the interest area to the new value
	 * 
	 * @param newAreaOfInterest
	 *            the new area of interest
	 */
	public void setAreaOfInterest(Rect newAreaOfInterest) {
		copyAreaOfInterest(newAreaOfInterest);
	}

	/**
	 * Loads supported document schemes.
	 */
	private void loadSupportedSchemesWithFields() {
		supportedSchemesWithFields = new HashMap<String, DataCapture.DataScheme>();
		DataCaptureResults[] results = nativeGetSupportedSchemes();
		for (DataCaptureResults result : results) {
			// Results without a scheme are skipped, and for a duplicate Id the last one wins.
			if (result.scheme != null)
				supportedSchemesWithFields.put(result.scheme.Id, result.scheme);
		}
	}

	/**
	 * Utility class for getting a bundle from a local file.
	 */
	public static class BundleAssetManager {

		public Context context;
		public IOException exception;

		public BundleAssetManager(Context context) {
			this.context = context;
		}

		/**
		 * Failure returns null and records the cause in this.exception instead of throwing, so
		 * loadBundle can try the fallback file.
		 */
		private byte[] tryOpenDataFile(Engine context, String fileName) {
			byte[] bundle = null;
			IOException exception = null;
			try (SizedInputStream stream = context.openDataFile(fileName)) {
				// The array is sized from the reported stream size and filled in 10 KiB chunks
				// until read returns -1.
				bundle = new byte[stream.getSize()];
				int offset = 0;

				byte[] buffer = new byte[10 * 1024];
				int bytesRead;

				while ((bytesRead = stream.read(buffer)) >= 0) {
					System.arraycopy(buffer, 0, bundle, offset, bytesRead);
					offset += bytesRead;
				}
			} catch (IOException e) {
				bundle = null;
				exception = e;
			}
			if (bundle == null) {
				this.exception = new IOException("Error reading file: "
						+ fileName, exception);
			}
			return bundle;
		}

		/**
		 * Loads the pattern bundle for the given profile, falling back to the
		 * common pattern file.
		 *
		 * @return the loaded bundle.
		 */
		public byte[] loadBundle(String profileName, Engine context) throws IOException {
			String patternsDataName;
			String patternsRomName = "All_EDC.rom";
			patternsDataName = nativeGetPatternName(profileName);
			byte[] bundle = tryOpenDataFile(context, PATTERNS
					+ File.separator + patternsDataName);
			if (bundle == null) {
				// The first failure is kept and cleared, so if the fallback also fails the thrown
				// error names the profile-specific file.
				IOException exception = this.exception;
				this.exception = null;

				bundle = tryOpenDataFile(context, PATTERNS + File.separator
						+ patternsRomName);
				if (bundle == null) {
					throw exception;
				}
			}

			return bundle;
		}
	}

	/**
	 * The native ID capture engine created from a pattern bundle.
	 */
	public static final class IdCaptureEngine extends NativeObject {
		public final Engine context;

		private IdCaptureEngine(byte[] package1, Engine context) {
			super(nativeCreateEngine(package1));
			this.context = context;
		}

		private long createSession(String profileName) {
			return nativeCreateSession(getPointer(), profileName, context);
		}
	}

	private static final String PATTERNS = "patterns";
}
