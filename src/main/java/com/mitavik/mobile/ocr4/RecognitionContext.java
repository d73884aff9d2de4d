/*
 * Wraps one native recognition context and runs every text, business card, barcode, find-text and
 * motion operation through it. Each guarded operation takes the state from READY to BUSY under a
 * lock, then pushes the configuration and image to native code and has RecognitionData load the
 * pattern, dictionary, keyword or find-text data the operation needs. It then calls the native
 * routine, turns an error string result into an exception, attaches this context to the returned
 * object, and goes back to READY in a finally block. While a call runs, native code calls back
 * into the progress, timer, rotation and validation methods, which read the callback and listener
 * stored for that call. destroy waits for a running call to end, asking it to cancel through the
 * progress callback, before it frees the native side.
 */
package com.mitavik.mobile.ocr4;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitavik.mobile.ocr4.layout.MocrBarcode;
import com.mitavik.mobile.ocr4.layout.MocrBusinessCard;
import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrPrebuiltLayoutInfo;
import com.mitavik.mobile.ocr4.layout.MocrTextAreaOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTranslationSegment;
import com.mitavik.mobile.rtr.Engine.LicenseException;
import com.mitavik.mobile.rtr.IDataCaptureProfileBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Set;

public final class RecognitionContext
{
	@Keep
	public final long pointerToNativeContext;

	/**
	 * Upper bound in bytes for one pixel chunk sent by loadImage(Bitmap); at 4 bytes per ARGB
	 * pixel a 1000 px wide bitmap gives 1048576 / 4000 = 262 rows per chunk.
	 */
	public static final int MAX_FINE_IMAGE_CHUNK_SIZE = 1048576; //1 MB

	/**
	 * Set by loadConfiguration at the start of each operation and read afterwards by loadImage,
	 * the RecognitionData loaders and getRecognitionLanguagesIds, so it must be set before any of
	 * them runs.
	 */
	public RecognitionConfiguration _configuration;
	public RecognitionData _recognitionData;
	/**
	 * Both hold per-call values: prepareRecognitionData sets them and resetObjectState clears them
	 * once the call ends, so native callbacks only reach them while an operation is running.
	 */
	public RecognitionManager.RecognitionCallback _callbackObject;
	public RecognitionManagerImpl.TimersListener _timersListener;

	/**
	 * READY allows a new operation, BUSY means one is running, and DESTROYED is final:
	 * trySetContextState rejects both BUSY and DESTROYED.
	 */
	public enum ContextState {READY, BUSY, DESTROYED}
	public ContextState _contextState = ContextState.READY;
	/**
	 * Guards _contextState and _shouldCancel, and is the monitor destroy waits on until
	 * resetContextState notifies it.
	 */
	public final Object _contextStateLock = new Object();

	/**
	 * Set only by destroy while an operation is BUSY; onRecognitionProgress then returns 0 so
	 * native recognition stops early.
	 */
	public boolean _shouldCancel;
	/**
	 * Set once loadDictionaryDataIfNotLoaded has handed a translation dictionary to native code;
	 * from then on that method returns without loading anything.
	 */
	public boolean _isDictionaryLoaded;

	/**
	 * A name with an "E2E_" or "RecPage_" prefix, read by loadConfiguration; the flag below
	 * records whether native code has been set up for the current value.
	 */
	public String _externalRecognizer;
	public boolean _isExternalRecognizerInitialized;
	/**
	 * @see #onCustomValidate(String)
	 */
	public IDataCaptureProfileBuilder.Predicate<String> customOnValidate;

	/**
	 * Does not create the native context; createInstance does that after construction, and the
	 * recognition data is shared from the Engine singleton.
	 */
	public RecognitionContext()
	{
		pointerToNativeContext = 0;
		_recognitionData = Engine.getInstance().getRecognitionData();

		_shouldCancel = false;
		_isDictionaryLoaded = false;
		_externalRecognizer = null;
		_isExternalRecognizerInitialized = false;
	}

	/**
	 * Returns null when the native context cannot be created; otherwise loads the license into the
	 * new context before returning it.
	 */
	public static RecognitionContext createInstance()
	{
		try
		{
			RecognitionContext context = new RecognitionContext();
			if (context.tryToInstantiateNativeContext())
			{
				Engine engine = Engine.getInstance();
				engine.getLicense().loadLicense(context, null);
			}
			else
			{
				context = null;
			}
			return context;
		}
		catch (Throwable e)
		{
			// license errors are passed on without being declared
			throw sneakyThrow(e);
		}
	}

	/**
	 * A null context is ignored, so callers can pass the result of a failed createInstance
	 * straight in.
	 */
	public static void destroyInstance(@Nullable RecognitionContext context)
	{
		if (context != null)
		{
			context.destroy();
		}
	}

	/**
	 * The dictionary for toLanguage is loaded only on the first call; the native result is
	 * returned as a string and also written into result.
	 */
	public String translateText(
		String text,
		String toLanguage,
		RecognitionManager.InternalTranslationResult result) throws IOException
	{
		loadDictionaryDataIfNotLoaded(toLanguage);
		return nativeTranslateText(text, result);
	}

	/**
	 * Waits under the lock while an operation is BUSY, then marks the context DESTROYED so any
	 * later trySetContextState throws, and only then frees native resources outside the lock.
	 */
	private void destroy()
	{
		synchronized (_contextStateLock)
		{
			// wait releases the lock, so the running operation can reach resetContextState, which
			// notifies this thread; an interrupt is printed and the loop re-checks the state.
			while (_contextState == ContextState.BUSY)
			{
				_shouldCancel = true;
				try
				{
					_contextStateLock.wait();
				}
				catch (@NonNull InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			_contextState = ContextState.DESTROYED;
		}
		// The external recognizer is torn down before the native context that holds it.
		nativeDeinitializeExternalRecognizer();
		destroyNativeContextInstance();
	}

	public MocrLayout recognizeText(
		RecognitionConfiguration configuration,
		Bitmap image,
		RecognitionManager.RecognitionCallback callback,
		RecognitionManagerImpl.TimersListener timersListener) throws LicenseException, IOException
	{
		MocrLayout ret = null;
		// Called before the try so that a failed acquire does not run the finally and flip another
		// thread's BUSY state back to READY.
		trySetContextState(ContextState.BUSY);
		try
		{
			// The Bitmap overload loads the configuration first, because loadImage reads the image
			// resolution from it.
			prepareRecognitionData(configuration, image, callback, timersListener);
			_recognitionData.loadPatterns(this, _configuration);
			_recognitionData.loadDictionaries(this, _configuration);
			Object nativeResult = nativeRecognizeTextOnImage();
			checkRecognitionResult(nativeResult);
			ret = (MocrLayout)nativeResult;
			// Links the result to this context so the returned native-backed object can refer back
			// to it.
			storeContext(ret);
		}
		finally
		{
			resetObjectState();
		}

		return ret;
	}

	/**
	 * With a null imageRegion this behaves like the overload without a region; otherwise the
	 * flattened rectangles are sent to native code before the region routine runs.
	 */
	public MocrLayout recognizeText(
		RecognitionConfiguration configuration,
		Bitmap image,
		MocrImageRegion imageRegion,
		RecognitionManager.RecognitionCallback callback,
		RecognitionManagerImpl.TimersListener timersListener) throws LicenseException, IOException
	{
		MocrLayout ret = null;
		trySetContextState(ContextState.BUSY);
		try
		{
			prepareRecognitionData(configuration, image, callback, timersListener);
			_recognitionData.loadPatterns(this, _configuration);
			_recognitionData.loadDictionaries(this, _configuration);
			Object nativeResult;
			if (imageRegion != null)
			{
				setImageRegion(imageRegion);
				nativeResult = nativeRecognizeTextOnImageRegion();
			}
			else
			{
				nativeResult = nativeRecognizeTextOnImage();
			}
			checkRecognitionResult(nativeResult);
			ret = (MocrLayout)nativeResult;
			storeContext(ret);
		}
		finally
		{
			resetObjectState();
		}

		return ret;
	}

	/**
	 * Also loads keywords, on top of the patterns and dictionaries that plain text recognition
	 * uses.
	 */
	public MocrBusinessCard recognizeBusinessCard(
		RecognitionConfiguration configuration,
		Bitmap image,
		RecognitionManager.RecognitionCallback callback,
		RecognitionManagerImpl.TimersListener timersListener) throws LicenseException, IOException
	{
		MocrBusinessCard ret = null;
		trySetContextState(ContextState.BUSY);
		try
		{
			prepareRecognitionData(configuration, image, callback, timersListener);
			_recognitionData.loadPatterns(this, _configuration);
			_recognitionData.loadDictionaries(this, _configuration);
			_recognitionData.loadKeywords(this, _configuration);
			Object nativeResult = nativeRecognizeBusinessCardOnImage();
			checkRecognitionResult(nativeResult);
			ret = (MocrBusinessCard)nativeResult;
			storeContext(ret);
		}
		finally
		{
			resetObjectState();
		}

		return ret;
	}

	/**
	 * Needs no patterns or dictionaries, and unlike the other recognition calls it does not attach
	 * this context to the barcode result.
	 */
	public MocrBarcode recognizeBarcode(
		RecognitionConfiguration configuration,
		Bitmap image,
		RecognitionManager.RecognitionCallback callback,
		RecognitionManagerImpl.TimersListener timersListener) throws LicenseException
	{
		MocrBarcode ret = null;
		trySetContextState(ContextState.BUSY);
		try
		{
			prepareRecognitionData(configuration, image, callback, timersListener);
			Object nativeResult = nativeRecognizeBarcodeOnImage();
			checkRecognitionResult(nativeResult);
			ret = (MocrBarcode)nativeResult;
		}
		finally
		{
			resetObjectState();
		}

		return ret;
	}

	/**
	 * Gives barcodes back inside a layout; no pattern or dictionary data is loaded for it.
	 */
	public MocrLayout extractBarcodes(
		RecognitionConfiguration configuration,
		Bitmap image,
		RecognitionManager.RecognitionCallback callback,
		RecognitionManagerImpl.TimersListener timersListener) throws LicenseException
	{
		MocrLayout ret = null;
		trySetContextState(ContextState.BUSY);
		try
		{
			prepareRecognitionData(configuration, image, callback, timersListener);
			Object nativeResult = nativeExtractBarcodesOnImage();
			checkRecognitionResult(nativeResult);
			ret = (MocrLayout)nativeResult;
			storeContext(ret);
		}
		finally
		{
			resetObjectState();
		}

		return ret;
	}

	public MocrTextAreasOnPhoto findTextOnPhoto(
		RecognitionConfiguration configuration,
		Bitmap image,
		RecognitionManager.RecognitionCallback callback,
		RecognitionManagerImpl.TimersListener timersListener) throws LicenseException, IOException
	{
		MocrTextAreasOnPhoto ret = null;
		trySetContextState(ContextState.BUSY);
		try
		{
			prepareRecognitionData(configuration, image, callback, timersListener);
			_recognitionData.loadPatterns(this, _configuration);
			_recognitionData.loadDictionaries(this, _configuration);
			_recognitionData.loadFindTextData(this, _configuration);
			// A photo always runs the full search; fastCheck false is passed on to the same native
			// routine the video path uses.
			Object nativeResult = nativeFindTextOnImage(false);
			checkRecognitionResult(nativeResult);
			ret = (MocrTextAreasOnPhoto)nativeResult;
			storeContext(ret);
		}
		finally
		{
			resetObjectState();
		}

		return ret;
	}

	/**
	 * The NV21 frame is loaded only after prepareRecognitionData, because loadImage(NV21Image)
	 * takes the image resolution from _configuration.
	 */
	public MocrTextAreasOnPhoto findTextOnVideo(
		RecognitionConfiguration configuration,
		NV21Image image,
		boolean fastCheck,
		RecognitionManager.RecognitionCallback callback,
		RecognitionManagerImpl.TimersListener timersListener) throws ImageLoadingFailedException, LicenseException, IOException
	{
		MocrTextAreasOnPhoto ret = null;
		trySetContextState(ContextState.BUSY);
		try
		{
			prepareRecognitionData(configuration, callback, timersListener);
			loadImage(image);
			_recognitionData.loadPatterns(this, _configuration);
			_recognitionData.loadDictionaries(this, _configuration);
			_recognitionData.loadFindTextData(this, _configuration);
			Object nativeResult = nativeFindTextOnImage(fastCheck);
			checkRecognitionResult(nativeResult);
			ret = (MocrTextAreasOnPhoto)nativeResult;
			storeContext(ret);
		}
		finally
		{
			resetObjectState();
		}

		return ret;
	}

	/**
	 * Loads only the find-text data and returns the Rect produced by native code; the value is
	 * returned from inside the try, so the finally still resets the state.
	 */
	public Rect hasTextOnVideo(
		RecognitionConfiguration configuration,
		NV21Image image,
		RecognitionManager.RecognitionCallback callback,
		RecognitionManagerImpl.TimersListener timersListener) throws ImageLoadingFailedException, LicenseException, IOException
	{
		trySetContextState(ContextState.BUSY);
		try
		{
			prepareRecognitionData(configuration, callback, timersListener);
			loadImage(image);
			_recognitionData.loadFindTextData(this, _configuration);
			Object nativeResult = nativeHasTextOnImage();
			checkRecognitionResult(nativeResult);
			return (Rect)nativeResult;
		}
		finally
		{
			resetObjectState();
		}
	}

	/**
	 * Takes the BUSY state so the thread count cannot change while a recognition is running on
	 * this context.
	 */
	public void setRecognizerThreadsCount(int recognizerThreadsCount)
	{
		trySetContextState(ContextState.BUSY);
		try
		{
			nativeSetRecognizerThreadsCount(recognizerThreadsCount);
		}
		finally
		{
			resetObjectState();
		}
	}

	/**
	 * Tears down the current external recognizer and clears the flag; the new one is set up lazily
	 * by the next loadConfiguration.
	 */
	public void setExternalRecognizer(String externalRecognizer)
	{
		trySetContextState(ContextState.BUSY);
		try
		{
			nativeDeinitializeExternalRecognizer();
			_isExternalRecognizerInitialized = false;
			_externalRecognizer = externalRecognizer;
		}
		finally
		{
			resetObjectState();
		}
	}

	/**
	 * Not guarded by the context state; the predicate is consulted only when native code calls
	 * onCustomValidate.
	 */
	public void setCustomOnValidate(IDataCaptureProfileBuilder.Predicate<String> validatePredicate)
	{
		customOnValidate = validatePredicate;
	}

	/**
	 * Needs no BUSY state and loads no frame through the Java loaders: the NV21Image itself is
	 * passed on, with the rectangle flattened to left, top, right, bottom.
	 */
	public int estimateFrameQuality(
		RecognitionConfiguration configuration,
		NV21Image image,
		int topLineCenterX,
		int topLineCenterY,
		Rect imageRect)
	{
		int imageRegionRect[] = new int[] {imageRect.left, imageRect.top, imageRect.right, imageRect.bottom};
		return nativeEstimateFrameQuality(image, configuration.getImageResolution(),
			topLineCenterX, topLineCenterY, imageRegionRect);
	}

	/**
	 * Loads the current frame and, when given, the previous frame as reference; a failed load of
	 * either throws instead of estimating.
	 */
	public Point performFastMotionEstimation(
		RecognitionConfiguration configuration,
		NV21Image currentFrame,
		NV21Image previousFrame) throws ImageLoadingFailedException
	{
		boolean isLoaded = loadCurrentVideoFrame(currentFrame.buffer, currentFrame.buffer.arrayOffset(),
			currentFrame.width, currentFrame.height, currentFrame.orientation, configuration.getImageResolution());
		if (isLoaded)
		{
			if (previousFrame != null)
			{
				isLoaded = loadReferenceVideoFrame(previousFrame.buffer, previousFrame.buffer.arrayOffset(),
					previousFrame.width, previousFrame.height, previousFrame.orientation, configuration.getImageResolution());
			}
		}
		if (isLoaded)
		{
			int vector = nativeFastMotionEstimation();
			// The packed int holds x in its upper 16 bits and y in its lower 16 bits, each offset
			// by 0x3FFF; for example 0x40013FFD gives x = 16385 - 16383 = 2 and y = 16381 - 16383
			// = -2.
			return new Point(((vector >> 16) & 0xFFFF) - 0x3FFF, (vector & 0xFFFF) - 0x3FFF);
		}
		else
		{
			throw new ImageLoadingFailedException("Loading nv21 image failed");
		}
	}

	/**
	 * With no previous frame only the current frame is loaded before the native call; if the
	 * reference frame fails to load, control falls through to the exception below.
	 */
	public Boolean performMotionCorrection(
		RecognitionConfiguration configuration,
		NV21Image currentFrame,
		NV21Image previousFrame,
		MocrTextAreasOnPhoto textAreas,
		boolean mtFrameMerge) throws ImageLoadingFailedException, LicenseException
	{
		final boolean isLoaded = loadCurrentVideoFrame(currentFrame.buffer, currentFrame.buffer.arrayOffset(),
			currentFrame.width, currentFrame.height, currentFrame.orientation, configuration.getImageResolution());
		if (isLoaded)
		{
			Object ret;
			if (previousFrame == null)
			{
				ret = nativePerformMotionCorrection(textAreas, mtFrameMerge);
				checkRecognitionResult(ret);
				return (Boolean)ret;
			}
			else
			{
				if (loadReferenceVideoFrame(previousFrame.buffer, previousFrame.buffer.arrayOffset(),
					previousFrame.width, previousFrame.height, previousFrame.orientation, configuration.getImageResolution()))
				{
					ret = nativePerformMotionCorrection(textAreas, mtFrameMerge);
					checkRecognitionResult(ret);
					return (Boolean)ret;
				}
			}
		}
		throw new ImageLoadingFailedException("Loading nv21 image failed");
	}

	/**
	 * A thin wrapper for the motion-correction context kept on the native side; it changes no Java
	 * state.
	 */
	public void performMotionCorrectionFreeContext()
	{
		nativePerformMotionCorrectionFreeContext();
	}

	public void performMotionCorrectionSetCurrentFrameAsNewReference()
	{
		nativePerformMotionCorrectionSetCurrentFrameAsNewReference();
	}

	/**
	 * Same load-and-branch flow as performMotionCorrection; conservativeness is passed as the
	 * native parameter named initialTempo.
	 */
	public Boolean performMotionCorrectionWithContext(
		RecognitionConfiguration configuration,
		NV21Image currentFrame,
		NV21Image previousFrame,
		MocrTextAreasOnPhoto textAreas,
		boolean mtFrameMerge,
		int conservativeness) throws ImageLoadingFailedException, LicenseException
	{
		final boolean isLoaded = loadCurrentVideoFrame(currentFrame.buffer, currentFrame.buffer.arrayOffset(),
			currentFrame.width, currentFrame.height, currentFrame.orientation, configuration.getImageResolution());
		if (isLoaded)
		{
			Object ret;
			if (previousFrame == null)
			{
				ret = nativePerformMotionCorrectionWithContext(textAreas, mtFrameMerge, conservativeness);
				checkRecognitionResult(ret);
				return (Boolean)ret;
			}
			else
			{
				if (loadReferenceVideoFrame(previousFrame.buffer, previousFrame.buffer.arrayOffset(),
					previousFrame.width, previousFrame.height, previousFrame.orientation, configuration.getImageResolution()))
				{
					ret = nativePerformMotionCorrectionWithContext(textAreas, mtFrameMerge, conservativeness);
					checkRecognitionResult(ret);
					return (Boolean)ret;
				}
			}
		}
		throw new ImageLoadingFailedException("Loading nv21 image failed");
	}

	/**
	 * NV21 counterpart of the Bitmap recognizeText: the frame is loaded from its byte buffer after
	 * the configuration, not pushed in pixel chunks.
	 */
	public MocrLayout recognizeText(
		RecognitionConfiguration configuration,
		NV21Image image,
		RecognitionManager.RecognitionCallback callback,
		RecognitionManagerImpl.TimersListener timersListener) throws ImageLoadingFailedException, LicenseException, IOException
	{
		MocrLayout ret = null;
		trySetContextState(ContextState.BUSY);
		try
		{
			prepareRecognitionData(configuration, callback, timersListener);
			loadImage(image);
			_recognitionData.loadPatterns(this, _configuration);
			_recognitionData.loadDictionaries(this, _configuration);
			Object nativeResult = nativeRecognizeTextOnImage();
			checkRecognitionResult(nativeResult);
			ret = (MocrLayout)nativeResult;
			storeContext(ret);
		}
		finally
		{
			resetObjectState();
		}

		return ret;
	}

	public MocrLayout recognizeText(
		RecognitionConfiguration configuration,
		NV21Image image,
		MocrImageRegion imageRegion,
		RecognitionManager.RecognitionCallback callback,
		RecognitionManagerImpl.TimersListener timersListener) throws ImageLoadingFailedException, LicenseException, IOException
	{
		MocrLayout ret = null;
		trySetContextState(ContextState.BUSY);
		try
		{
			prepareRecognitionData(configuration, callback, timersListener);
			loadImage(image);
			_recognitionData.loadPatterns(this, _configuration);
			_recognitionData.loadDictionaries(this, _configuration);
			Object nativeResult;
			if (imageRegion != null)
			{
				setImageRegion(imageRegion);
				nativeResult = nativeRecognizeTextOnImageRegion();
			}
			else
			{
				// without an explicit region fall back to the configured search region
				MocrImageRegion searchRegion = configuration.getFindTextCustomSearchRegion();
				if (searchRegion == null)
				{
					nativeResult = nativeRecognizeTextOnImage();
				}
				else
				{
					setImageRegion(searchRegion);
					nativeResult = nativeRecognizeTextOnImageRegion();
				}
			}
			checkRecognitionResult(nativeResult);
			ret = (MocrLayout)nativeResult;
			storeContext(ret);
		}
		finally
		{
			resetObjectState();
		}

		return ret;
	}

	/**
	 * NV21 counterpart of recognizeBusinessCard, with the same patterns, dictionaries and keywords
	 * loaded before the native call.
	 */
	public MocrBusinessCard recognizeBusinessCard(
		RecognitionConfiguration configuration,
		NV21Image image,
		RecognitionManager.RecognitionCallback callback,
		RecognitionManagerImpl.TimersListener timersListener) throws ImageLoadingFailedException, LicenseException, IOException
	{
		MocrBusinessCard ret = null;
		trySetContextState(ContextState.BUSY);
		try
		{
			prepareRecognitionData(configuration, callback, timersListener);
			loadImage(image);
			_recognitionData.loadPatterns(this, _configuration);
			_recognitionData.loadDictionaries(this, _configuration);
			_recognitionData.loadKeywords(this, _configuration);
			Object nativeResult = nativeRecognizeBusinessCardOnImage();
			checkRecognitionResult(nativeResult);
			ret = (MocrBusinessCard)nativeResult;
			storeContext(ret);
		}
		finally
		{
			resetObjectState();
		}

		return ret;
	}

	/**
	 * Loads keywords for the given languages without touching the context state or the current
	 * configuration.
	 */
	public void loadKeywords(Set<RecognitionLanguage> languages) throws IOException
	{
		_recognitionData.loadKeywords(this, languages);
	}

	/**
	 * NV21 counterpart of extractBarcodes; no pattern or dictionary data is loaded.
	 */
	public MocrLayout extractBarcodes(
		RecognitionConfiguration configuration,
		NV21Image image,
		RecognitionManager.RecognitionCallback callback,
		RecognitionManagerImpl.TimersListener timersListener) throws ImageLoadingFailedException, LicenseException
	{
		MocrLayout ret = null;
		trySetContextState(ContextState.BUSY);
		try
		{
			prepareRecognitionData(configuration, callback, timersListener);
			loadImage(image);
			Object nativeResult = nativeExtractBarcodesOnImage();
			checkRecognitionResult(nativeResult);
			ret = (MocrLayout)nativeResult;
			storeContext(ret);
		}
		finally
		{
			resetObjectState();
		}

		return ret;
	}

	/**
	 * The region and block attributes are set on the native context before the patterns and
	 * dictionaries are loaded and the region routine runs.
	 */
	public MocrLayout recognizeTextRegion(
		RecognitionConfiguration configuration,
		Bitmap image,
		MocrImageRegion imageRegion,
		int attributes,
		RecognitionManager.RecognitionCallback callback,
		RecognitionManagerImpl.TimersListener timersListener) throws LicenseException, IOException
	{
		MocrLayout ret = null;
		trySetContextState(ContextState.BUSY);
		try
		{
			prepareRecognitionData(configuration, image, callback, timersListener);
			setImageRegion(imageRegion);
			nativeSetBlockAttributes(attributes);
			_recognitionData.loadPatterns(this, _configuration);
			_recognitionData.loadDictionaries(this, _configuration);
			Object nativeResult = nativeRecognizeTextRegion();
			checkRecognitionResult(nativeResult);
			ret = (MocrLayout)nativeResult;
			storeContext(ret);
		}
		finally
		{
			resetObjectState();
		}

		return ret;
	}

	public boolean isSearchSmallTextModeEnabled()
	{
		return nativeIsSearchSmallTextModeEnabled();
	}

	/**
	 * Reads the merger result without taking the BUSY state; only the _areas part is linked back
	 * to this context.
	 */
	public FrameMergerResult frameMergerGetResultAsAreasOnPhoto() throws LicenseException
	{
		FrameMergerResult frameMergerResult = nativeFrameMergerGetResultAsAreasOnPhoto();
		checkRecognitionResult(frameMergerResult);
		storeContext(frameMergerResult._areas);

		return frameMergerResult;
	}

	public void detectColorsInTextAreas(MocrTextAreasOnPhoto textAreas)
	{
		nativeDetectColorsInTextAreas(textAreas);
	}

	/**
	 * Moves every quadrangle vertex of each area and translation segment by x * multiplier /
	 * divisor + addition in the Java objects, then asks native code to do the same to its copy;
	 * e.g. x = 100, multiplier 3, divisor 2, additionX 10 gives 300 / 2 + 10 = 160.
	 */
	public void scaleTextAreas(
		MocrTextAreasOnPhoto textAreas,
		int multiplier,
		int divisor,
		int additionX,
		int additionY)
	{
		// update java wrappers
		for (MocrTextAreaOnPhoto textArea : textAreas.getTextAreas())
		{
			for (int i = 0; i < 4; i++)
			{
				Point point = textArea.getQuadrangleVertex(i);
				// Multiplying before dividing keeps the fraction until the end; int division
				// truncates toward zero and a large x * multiplier wraps around in int.
				int newX = point.x * multiplier / divisor + additionX;
				int newY = point.y * multiplier / divisor + additionY;
				textArea.setQuadrangleVertex(i, newX, newY);
			}
			for (MocrTranslationSegment translationSegment : textArea.getTranslationSegments())
			{
				for (int i = 0; i < 4; i++)
				{
					Point point = translationSegment.getQuadrangleVertex(i);
					int newX = point.x * multiplier / divisor + additionX;
					int newY = point.y * multiplier / divisor + additionY;
					translationSegment.setQuadrangleVertex(i, newX, newY);
				}
			}
		}

		// update native data
		nativeScaleTextAreas(textAreas, multiplier, divisor, additionX, additionY);
	}

	//region native methods
	private native boolean tryToInstantiateNativeContext();

	/**
	 * Called only from destroy, after the state has become DESTROYED.
	 */
	private native void destroyNativeContextInstance();

	private native String nativeTranslateText(
		String text,
		RecognitionManager.InternalTranslationResult translationResult);

	private native Object nativeRecognizeTextOnImage();

	private native Object nativeRecognizeBusinessCardOnImage();

	private native Object nativeRecognizeBarcodeOnImage();

	private native Object nativeExtractBarcodesOnImage();

	private native Object nativeFindTextOnImage(boolean fastCheck);

	private native Object nativeHasTextOnImage();

	private native Object nativeRecognizeTextOnImageRegion();

	private native Object nativeRecognizeTextRegion();

	private native void nativeSetConfidenceLevel(int confidenceLevel);

	private native void nativeSetFineFindTextParams(int mode, boolean prohibitVerticalText, int europeanRotation, int[] boundingRect, int extendedMode);

	/**
	 * Returns false when native allocation fails; loadConfiguration turns that into an
	 * OutOfMemoryError.
	 */
	private native boolean nativeSetLanguages(int[] languages);

	/**
	 * Public so that RecognitionData can hand its loaded native data to this context.
	 */
	public native boolean nativeSetFindTextPatterns(long contourClassifierData, long findTextDbCharP);

	public native boolean nativeSetDictionaries(long[] dictionariesArray);

	public native boolean nativeSetKeywords(long[] keywordsArray);

	public native boolean nativeSetPatterns(
		long wordPartPrimary, long wordPrimary, long wordPartSecondary, long wordSecondary, long mrz2);

	private native void nativeSetTranslationDictionary(long dictionaryData);

	private native void nativeSetImageProcessingOptions(int imageProcessingOptions);

	private native void nativeSetRecognitionMode(int recognitionMode);

	private native void nativeSetBarcodeTypes(int barcodeType, boolean detectBarcodeOrientation);

	private native void nativeSetDefaultCodePage(int defaultCodePage);

	private native void nativeSetUnknownLetter(char ch);

	/**
	 * Used by loadImage(NV21Image); the current and reference loaders below serve only the motion
	 * estimation and correction methods.
	 */
	private native boolean loadVideoFrame(
		ByteBuffer imageData,
		int offset,
		int width,
		int height,
		int orientation,
		int resolution);

	private native boolean loadCurrentVideoFrame(
		ByteBuffer imageData,
		int offset,
		int width,
		int height,
		int orientation,
		int resolution);

	private native boolean loadReferenceVideoFrame(
		ByteBuffer imageData,
		int offset,
		int width,
		int height,
		int orientation,
		int resolution);

	private native void nativeSetRecognizerThreadsCount(int recognizerThreadsCount);

	private native void nativeSetBlockAttributes(int attributes);

	/**
	 * initFineImage must succeed before pushFineImageChunk is called; chunks are then pushed top
	 * to bottom.
	 */
	private native boolean initFineImage(int width, int height, int imageResolution);

	private native boolean pushFineImageChunk(int rows, int[] argbPixels);

	/**
	 * Takes four ints per rectangle in left, top, right, bottom order, as built by setImageRegion.
	 */
	private native void nativeSetImageRegion(int[] rectsArray);

	public native void nativeDeinitializeExternalRecognizer();

	public native void nativeInitializeRecPageRecognizer(String languageName, boolean useSpellChecker);

	public native void nativeInitializeEndToEndRecognizer(String languageName);

	private native int nativeFastMotionEstimation();

	private native Object nativePerformMotionCorrection(MocrTextAreasOnPhoto textAreasOnPhoto, boolean mtFrameMerge);

	private native void nativePerformMotionCorrectionFreeContext();

	private native void nativePerformMotionCorrectionSetCurrentFrameAsNewReference();

	/**
	 * Receives the conservativeness argument of performMotionCorrectionWithContext.
	 */
	private native Object nativePerformMotionCorrectionWithContext(MocrTextAreasOnPhoto textAreasOnPhoto, boolean mtFrameMerge, int initialTempo);

	private native int nativeEstimateFrameQuality(NV21Image image, int resolution,
		int topLineCenterX, int topLineCenterY, int[] imageRegionRect);

	public native void nativeCalculateFieldQuadrangle(int[] imageRegionRect, int[] outputQuadrangle);

	public native void nativeFrameMergerAddTextAreas(MocrTextAreasOnPhoto textAreas, int cellSize);

	public native void nativeFrameMergerAddLayout(MocrLayout layout, int cellSize);

	public native void nativeCreateFrameMergerWithParams(Rect detectedDocumentRect, MocrCharacter[][] templateCharacters,
		Rect[] orthogonalRays, String imageProcessingProfile, boolean mtFrameMerge, long pointerToUVDataArebic, int cellSize);

	public native FrameMergerResult nativeFrameMergerGetResultAsAreasOnPhoto();

	public native FrameMergerResult nativeFrameMergerGetResult();

	private native boolean nativeIsSearchSmallTextModeEnabled();

	private native void nativeDetectColorsInTextAreas(MocrTextAreasOnPhoto textAreas);

	public native void nativeFreeObject(NativeObject nativeObject);

	public native void nativeScaleTextAreas(
		MocrTextAreasOnPhoto textAreas,
		int multiplier,
		int divisor,
		int additionX,
		int additionY);
	//endregion

	// Callback from native
	@Keep
	private int onRecognitionProgress(int percentage, int warning)
	{
		// Read under the lock because destroy sets _shouldCancel from another thread; 0 tells
		// native code to stop and 1 to continue.
		synchronized (_contextStateLock)
		{
			if (_shouldCancel)
			{
				return 0; // cancel recognition
			}
		}
		if (_callbackObject != null)
		{
			// warning is an ordinal into RecognitionWarning, so the native values must follow that
			// enum's order; the callback returns true to stop, which maps to 0.
			boolean shouldStop = _callbackObject.onRecognitionProgress(percentage, RecognitionManager.RecognitionWarning.values()[warning]);
			return (shouldStop ? 0 : 1); // should_continue
		}
		return 1; // continue recognition
	}

	// Callback from native
	@Keep
	private void onPrebuiltWordsInfoReady(MocrPrebuiltLayoutInfo prebuiltLayoutInfo)
	{
		// Passes the prebuilt words info to the per-call callback; it is dropped when none is set.
		if (_callbackObject != null)
		{
			_callbackObject.onPrebuiltWordsInfoReady(prebuiltLayoutInfo);
		}
	}

	// Callback from native
	@Keep
	private void onTimerResult(final String timerName, final int timeInMilliseconds)
	{
		// Timer results are dropped when no listener was given for the current call.
		if (_timersListener != null)
		{
			_timersListener.onTimerResult(timerName, timeInMilliseconds);
		}
	}

	// Callback from native
	@Keep
	public void onRotationTypeDetected(int type)
	{
		if (_callbackObject != null)
		{
			// type is an ordinal into RotationType, so native values must follow that enum's
			// order.
			_callbackObject.onRotationTypeDetected(RecognitionManager.RotationType.values()[type]);
		}
	}

	// Callback from native
	@Keep
	public boolean onCustomValidate(String text)
	{
		// Requires setCustomOnValidate to have been called with a predicate before native code
		// calls this.
		return this.customOnValidate.test(text);
	}

	// Callback from native
	@Keep
	private boolean hasTimersListener()
	{
		// Lets native code skip timer reporting when nobody listens for the current call.
		return _timersListener != null;
	}

	/**
	 * Native routines return a String in place of a result on error: a message containing "License
	 * error" becomes a LicenseException, any other message a RuntimeException, and a result of any
	 * other type passes through unchanged.
	 */
	private void checkRecognitionResult(@Nullable Object recognitionResult) throws LicenseException
	{
		final Class<?> resultClass = recognitionResult.getClass();

		if (resultClass == String.class)
		{
			String message = recognitionResult.toString();
			if (message.contains("License error"))
			{
				throw new LicenseException(message);
			}
			else
			{
				throw new RuntimeException(message);
			}
		}
	}

	/**
	 * The configuration is loaded before the image because loadImage reads the image resolution
	 * from _configuration.
	 */
	private void prepareRecognitionData(
		@NonNull RecognitionConfiguration configuration,
		@NonNull Bitmap image,
		RecognitionManager.RecognitionCallback callback,
		@Nullable RecognitionManagerImpl.TimersListener timersListener)
	{
		_callbackObject = callback;
		loadConfiguration(configuration);
		loadImage(image);
		setTimersListener(timersListener);
	}

	/**
	 * Used by the NV21 paths, which load their frame separately after this returns.
	 */
	private void prepareRecognitionData(
		@NonNull RecognitionConfiguration configuration,
		RecognitionManager.RecognitionCallback callback,
		@Nullable RecognitionManagerImpl.TimersListener timersListener)
	{
		_callbackObject = callback;
		loadConfiguration(configuration);
		setTimersListener(timersListener);
	}

	/**
	 * Pushes every setting to native code in turn; recognition mode, confidence level and
	 * multiple-areas mode go over as enum ordinals, so their order must match the native side.
	 */
	private void loadConfiguration(@NonNull RecognitionConfiguration configuration)
	{
		_configuration = configuration;

		int imageProcessingOptions = _configuration.getImageProcessingOptionsInternal();
		nativeSetImageProcessingOptions(imageProcessingOptions);
		nativeSetRecognitionMode(_configuration.getRecognitionMode().ordinal());
		nativeSetBarcodeTypes(_configuration.getBarcodeTypes(), _configuration.getDetectBarcodeOrientation());
		nativeSetDefaultCodePage(_configuration.getDefaultCodePage().getCodePage());
		nativeSetUnknownLetter(_configuration.getUnknownLetter());
		nativeSetConfidenceLevel(_configuration.getRecognitionConfidenceLevel().ordinal());
		int[] rect = null;
		MocrImageRegion searchRegion = _configuration.getFindTextCustomSearchRegion();
		// Flattens the custom search region to four ints per rectangle; a missing or empty region
		// leaves rect null, e.g. two rects give an 8-int array.
		if (searchRegion != null)
		{
			Collection<Rect> rects = searchRegion.getRects();
			if (rects.size() > 0)
			{
				rect = new int[rects.size() * 4];
				int i = 0;
				for (Rect rect1 : rects)
				{
					rect[i++] = rect1.left;
					rect[i++] = rect1.top;
					rect[i++] = rect1.right;
					rect[i++] = rect1.bottom;
				}
			}
		}
		boolean prohibitVerticalText = _configuration.getProhibitVerticalText();
		int mode = _configuration.getFindMultipleAreasMode().ordinal();
		int europeanRotation = _configuration.getVerticalEuropeanRotation();
		int extendedMode = _configuration.getFindTextExtendedOptions();
		nativeSetFineFindTextParams(mode, prohibitVerticalText, europeanRotation, rect, extendedMode);
		if (!nativeSetLanguages(getRecognitionLanguagesIds()))
		{
			throw new OutOfMemoryError("Memory allocation failed in nativeSetLanguages() method.");
		}

		// the external recognizer is initialized once after each change
		if (_externalRecognizer != null && !_isExternalRecognizerInitialized)
		{
			if (_externalRecognizer.startsWith("E2E_"))
			{
				nativeInitializeEndToEndRecognizer(_externalRecognizer.substring(4));
			}
			else if (_externalRecognizer.startsWith("RecPage_"))
			{
				// Strips the 8-character "RecPage_" prefix; split with -1 keeps empty fields, so
				// "RecPage_English;true" gives language "English" with the spell checker on, and
				// "RecPage_English" leaves it off.
				String external = _externalRecognizer.substring(8);
				String[] params = external.split(";", -1);

				String language = params[0];
				boolean useSpellChecker = false;

				if (params.length > 1)
				{
					String useSpellCheckerStr = params[1].trim();
					useSpellChecker = Boolean.parseBoolean(useSpellCheckerStr);
				}

				nativeInitializeRecPageRecognizer(language, useSpellChecker);
			}
			_isExternalRecognizerInitialized = true;
		}
	}

	/**
	 * After the first successful load every later call returns at once; the flag is set only once
	 * the native dictionary has been set, so a failed load is retried next time.
	 */
	private void loadDictionaryDataIfNotLoaded(String toLanguage) throws IOException
	{
		if (_isDictionaryLoaded)
		{
			return;
		}
		TranslationDictionaryData binaryData = Engine.getInstance().getTranslationDictionaryData(toLanguage);
		nativeSetTranslationDictionary(binaryData.getPointerToNativeArray());
		_isDictionaryLoaded = true;
	}

	/**
	 * Sends the bitmap in row chunks of at most MAX_FINE_IMAGE_CHUNK_SIZE bytes; e.g. width 1000,
	 * height 1000 gives chunks of 262, 262, 262 and 214 rows.
	 */
	private void loadImage(@NonNull Bitmap image)
	{
		int width = image.getWidth();
		int height = image.getHeight();
		if (!initFineImage(width, height, _configuration.getImageResolution()))
		{
			throw new OutOfMemoryError("Memory allocation failed in initFineImage() method.");
		}
		final int maxRows = MAX_FINE_IMAGE_CHUNK_SIZE / (width * 4); // pixel = 4 bytes
		// One buffer is reused for every chunk; for the last, shorter chunk only its first rows *
		// width entries are refreshed, and rows tells native code how many to read.
		int[] pixelsArray = new int[width * maxRows];
		for (int i = 0; i < height; i += maxRows)
		{
			int rows = Math.min(height - i, maxRows);
			image.getPixels(pixelsArray, 0, width, 0, i, width, rows);
			if (!pushFineImageChunk(rows, pixelsArray))
			{
				throw new IllegalArgumentException("Illegal argument was passed to pushFineImageChunk() method.");
			}
		}
	}

	/**
	 * The buffer's array offset is passed so native code reads from the start of the frame data,
	 * not from the start of the backing array.
	 */
	private void loadImage(@NonNull NV21Image image) throws ImageLoadingFailedException
	{
		boolean isLoaded = loadVideoFrame(image.buffer, image.buffer.arrayOffset(), image.width, image.height,
			image.orientation, _configuration.getImageResolution());
		if (!isLoaded)
		{
			throw new ImageLoadingFailedException("Loading nv21 video frame failed");
		}
	}

	/**
	 * Ids follow the set's iteration order, one per configured language.
	 */
	private int[] getRecognitionLanguagesIds()
	{
		Set<IRecognitionLanguage> languages = _configuration.getAllRecognitionLanguages();
		int[] ids = new int[languages.size()];
		int index = 0;
		for (IRecognitionLanguage language : languages)
		{
			ids[index++] = language.getLanguageId();
		}
		return ids;
	}

	private String readPatternFile(@NonNull InputStream is)
	{
		String ret = "";

		try
		{
			Reader reader = new InputStreamReader(is, "UTF-8");
			char[] buffer = new char[3245];
			int n;
			while ((n = reader.read(buffer, 0, buffer.length)) > 0)
			{
				ret += String.copyValueOf(buffer, 0 , n);
			}
		}
		catch (IOException e)
		{
			// ignore
		}

		return ret;
	}

	/**
	 * Runs in each operation's finally block, so the state returns to READY and per-call listeners
	 * are cleared on success and on exception alike.
	 */
	private void resetObjectState()
	{
		resetContextState();
		_callbackObject = null;
		_timersListener = null;
	}

	private void resetContextState()
	{
		synchronized (_contextStateLock)
		{
			// Leaves a destroyed context destroyed instead of making it READY again.
			if (_contextState == ContextState.DESTROYED)
			{
				throw new IllegalStateException("RecognitionContext is destroyed from another thread.");
			}
			_contextState = ContextState.READY;
			// Wakes a destroy that may be waiting for the running operation to finish.
			_contextStateLock.notify();
		}
	}

	/**
	 * Only a READY context accepts the transition; BUSY and DESTROYED throw without changing
	 * anything.
	 */
	private void trySetContextState(ContextState contextState)
	{
		synchronized (_contextStateLock)
		{
			switch (_contextState)
			{
				case BUSY:
				{
					throw new IllegalStateException("Recognition in progress.");
				}
				case DESTROYED:
				{
					throw new IllegalStateException("Engine is destroyed.");
				}
			}
			_contextState = contextState;
			_contextStateLock.notify();
		}
	}

	/**
	 * A null result is skipped, so native routines may return no object.
	 */
	private void storeContext(@Nullable NativeObject object)
	{
		if (object != null)
		{
			object.setRecognitionContext(this);
		}
	}

	private void setTimersListener(RecognitionManagerImpl.TimersListener timersListener)
	{
		_timersListener = timersListener;
	}

	/**
	 * Flattens the region to four ints per rectangle for nativeSetImageRegion; an empty region
	 * sends an empty array.
	 */
	private void setImageRegion(MocrImageRegion imageRegion)
	{
		Collection<Rect> rects = imageRegion.getRects();
		int[] rectsArray = new int[rects.size() * 4];
		int i = 0;
		for (Rect rect : rects)
		{
			rectsArray[i++] = rect.left;
			rectsArray[i++] = rect.top;
			rectsArray[i++] = rect.right;
			rectsArray[i++] = rect.bottom;
		}
		nativeSetImageRegion(rectsArray);
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The unchecked cast is erased at runtime, so the original throwable is thrown as it is;
		// callers write throw sneakyThrow(e) so the compiler sees the method end in a throw.
		throw (T) thrown;
	}
}
