/*
 * Forwards OCR, barcode, business-card, motion and translation requests to the context returned by
 * the inherited getContext(), adding the configuration fixed at construction and, for most
 * recognition calls, the current timers listener. The class keeps only a little state of its own:
 * the configuration, a translation dictionary name that setDictionary stores and translate reads,
 * and a timers listener that setTimersListener stores. Until those setters run, both fields are
 * null and that null is what gets forwarded. calculateFieldQuadrangle is the one method that
 * reshapes data itself, flattening points to an int array for the native call and rebuilding
 * points from its output.
 */
package com.mitavik.mobile.ocr4;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.mitavik.mobile.ocr4.layout.MocrBarcode;
import com.mitavik.mobile.ocr4.layout.MocrBusinessCard;
import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.rtr.Engine.LicenseException;

import java.io.IOException;

public final class RecognitionManagerImpl extends RecognitionContextHolderImpl implements RecognitionManager {

    /**
     * Set once in the constructor and passed as the first argument to every delegated call that
     * takes a configuration, so all requests from one manager share the same settings.
     */
    public final RecognitionConfiguration _recognitionConfiguration;

    /**
     * Null until setDictionary is called; translate reads it on each call, so a changed name
     * affects only later translations.
     */
    public String translationDictionaryName;

    public RecognitionManagerImpl(RecognitionConfiguration recognitionConfiguration) {
        super();
        _recognitionConfiguration = recognitionConfiguration;
    }

    @Override
	public Point[] calculateFieldQuadrangle(Point[] mocrRegion) {
		int length = mocrRegion.length;
		if (length % RecognitionManagerImpl.FIELD_QUADRANDLE_SIZE != 0)
			throw new IllegalArgumentException();
		// Points are passed to native code as interleaved x, y pairs
		int src[] = new int[length * 2];
		// With 8 points, for example, src gets 16 ints, and point 3 lands at indexes 6 and 7.
		for (int num = 0; num < mocrRegion.length; num++) {
			src[num * 2] = mocrRegion[num].x;
			src[num * 2 + 1] = mocrRegion[num].y;
		}
		// Eight ints hold the four x, y pairs the native call writes back, and the loop below
		// reads them in pairs.
		int dst[] = new int[8];
		getContext().nativeCalculateFieldQuadrangle(src, dst);
		Point[] result = new Point[4];
		// Rebuilds point num from dst[2*num] and dst[2*num+1], so dst values 10, 20 become
		// result[0] = (10, 20).
		for (int num = 0; num < RecognitionManagerImpl.FIELD_QUADRANDLE_SIZE; num++) {
			result[num] = new Point(dst[num * 2], dst[num * 2 + 1]);
		}
		return result;
	}

	@Override
	public void detectColorsInTextAreas(MocrTextAreasOnPhoto mocrTextAreasOnPhoto) {
		getContext().detectColorsInTextAreas(mocrTextAreasOnPhoto);
	}

	@Override
	public int estimateFrameQuality(NV21Image image, int x0, int y0, Rect roi) {
		// Passes the configuration but no callback or timers listener, unlike the recognition
		// calls below.
		return getContext().estimateFrameQuality(_recognitionConfiguration, image, x0, y0, roi);
	}

	@Override
	public MocrLayout extractBarcodes(Bitmap bitmap, RecognitionCallback callback) throws LicenseException {
		return getContext().extractBarcodes(_recognitionConfiguration, bitmap, callback, _timersListener);
	}

	@Override
	public MocrLayout extractBarcodes(NV21Image image, RecognitionCallback callback) throws ImageLoadingFailedException, LicenseException {
		return getContext().extractBarcodes(_recognitionConfiguration, image, callback, _timersListener);
	}

	@Override
	public MocrTextAreasOnPhoto findTextOnPhoto(Bitmap bmp, RecognitionCallback callback) throws LicenseException, IOException {
		return getContext().findTextOnPhoto(_recognitionConfiguration, bmp, callback, _timersListener);
	}

	@Override
	public MocrTextAreasOnPhoto findTextOnVideo(NV21Image image, boolean setCurrentFrameAsReference, RecognitionCallback callback) throws ImageLoadingFailedException , LicenseException, IOException{
		return getContext().findTextOnVideo(_recognitionConfiguration, image, setCurrentFrameAsReference, callback, _timersListener);
	}

	@Override
    public RecognitionConfiguration getRecognitionConfiguration() {
		return _recognitionConfiguration;
	}

	@Override
	public Rect hasTextOnVideo(NV21Image image, RecognitionCallback callback) throws ImageLoadingFailedException, LicenseException, IOException {
		return getContext().hasTextOnVideo(_recognitionConfiguration, image, callback, _timersListener);
	}

	@Override
	public boolean isSearchSmallTextModeEnabled() {
		// Reads the mode from the context, not from the stored configuration.
		return getContext().isSearchSmallTextModeEnabled();
	}

	@Override
	public Point performFastMotionEstimation(NV21Image image1, NV21Image image2) throws ImageLoadingFailedException {
		return getContext().performFastMotionEstimation(_recognitionConfiguration, image1, image2);
	}

	@Override
	public Boolean performMotionCorrection(NV21Image image1, NV21Image image2, MocrTextAreasOnPhoto mocrTextAreasOnPhoto, boolean f) throws ImageLoadingFailedException, LicenseException {
		return getContext().performMotionCorrection(_recognitionConfiguration, image1, image2, mocrTextAreasOnPhoto, f);
	}

	@Override
	public void performMotionCorrectionFreeContext() {
		getContext().performMotionCorrectionFreeContext();
	}

	@Override
	public void performMotionCorrectionSetCurrentFrameAsNewReference() {
		getContext().performMotionCorrectionSetCurrentFrameAsNewReference();
	}

	@Override
	public Boolean performMotionCorrectionWithContext(NV21Image image1, NV21Image image2, MocrTextAreasOnPhoto mocrTextAreasOnPhoto, boolean f, int mocrContextIndex) throws ImageLoadingFailedException, LicenseException {
		return getContext().performMotionCorrectionWithContext(_recognitionConfiguration, image1, image2, mocrTextAreasOnPhoto, f, mocrContextIndex);
	}

	@Override
	public MocrBarcode recognizeBarcode(Bitmap bitmap, RecognitionCallback callback) throws LicenseException {
		return getContext().recognizeBarcode(_recognitionConfiguration, bitmap, callback, _timersListener);
	}

	@Override
	public MocrBusinessCard recognizeBusinessCard(Bitmap bitmap, RecognitionCallback callback) throws LicenseException, IOException {
		return getContext().recognizeBusinessCard(_recognitionConfiguration, bitmap, callback, _timersListener);
	}

	@Override
	public MocrBusinessCard recognizeBusinessCard(NV21Image image, RecognitionCallback callback) throws ImageLoadingFailedException, LicenseException, IOException {
		return getContext().recognizeBusinessCard(_recognitionConfiguration, image, callback, _timersListener);
	}

	@Override
	public MocrLayout recognizeText(Bitmap bitmap, RecognitionCallback callback) throws LicenseException, IOException {
		return getContext().recognizeText(_recognitionConfiguration, bitmap, callback, _timersListener);
	}

	@Override
	public MocrLayout recognizeText(Bitmap bitmap, MocrImageRegion mocrImageRegion, RecognitionCallback callback) throws LicenseException, IOException {
		return getContext().recognizeText(_recognitionConfiguration, bitmap, mocrImageRegion, callback, _timersListener);
	}

	@Override
	public MocrLayout recognizeText(NV21Image image, RecognitionCallback callback) throws ImageLoadingFailedException, LicenseException, IOException {
		return getContext().recognizeText(_recognitionConfiguration, image, callback, _timersListener);
	}

	@Override
	public MocrLayout recognizeText(NV21Image image, MocrImageRegion imageRegion, RecognitionCallback callback) throws ImageLoadingFailedException, LicenseException, IOException {
		return getContext().recognizeText(_recognitionConfiguration, image, imageRegion, callback, _timersListener);
	}

	@Override
	public MocrLayout recognizeTextRegion(Bitmap bitmap, MocrImageRegion mocrImageRegion, RecognitionCallback callback, int zoneIndex) throws LicenseException, IOException {
    // Argument order changes here: zoneIndex comes last in this method's signature, but it is
    // passed before the callback to the context.
    return getContext().recognizeTextRegion(_recognitionConfiguration, bitmap, mocrImageRegion, zoneIndex, callback, _timersListener);
	}

	@Override
	public void setDictionary(String dictionaryName) {
		this.translationDictionaryName = dictionaryName;
	}

	@Override
	public void setExternalRecognizer(String externalRecognizerName) {
		getContext().setExternalRecognizer(externalRecognizerName);
	}

	@Override
	public void setRecognizerThreadsCount(int threadsCount) {
		getContext().setRecognizerThreadsCount(threadsCount);
    }

    /**
     * Callback that receives a timer id and a duration in milliseconds. Recognition calls hand it
     * to the context along with their other arguments.
     */
    public interface TimersListener {
		void onTimerResult(String timerId, int ms);
	}

	/**
	 * Read at each delegated call, so setting it affects only calls made afterwards; while unset,
	 * null is forwarded.
	 */
	public TimersListener _timersListener;

	public void setTimersListener(TimersListener timersListener) {
        this._timersListener = timersListener;
    }

	/**
	 * Serves both as the divisor for the input-length check in calculateFieldQuadrangle and as the
	 * number of output points.
	 */
	public static final int FIELD_QUADRANDLE_SIZE = 4;

	@Override
	public String translate(String text, InternalTranslationResult internalTranslationResult) throws IOException {
		// Uses the name stored by setDictionary, so setDictionary should be called first, or null
		// is passed as the dictionary.
		return getContext().translateText(text, translationDictionaryName, internalTranslationResult);
	}

}
