/*
 * Declares the recognition operations a context holder offers on Bitmap and NV21Image inputs.
 * These cover finding text on video frames and photos, motion correction and estimation, frame
 * quality, barcode, text and business card recognition, and translation. It also defines the types
 * these calls share: the progress callback, warning and rotation enums, extended option flags, and
 * a translation result holder.
 */
package com.mitavik.mobile.ocr4;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.mitavik.mobile.ocr4.layout.MocrBarcode;
import com.mitavik.mobile.ocr4.layout.MocrBusinessCard;
import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrPrebuiltLayoutInfo;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;

import java.io.IOException;

public interface RecognitionManager extends RecognitionContextHolder {
	/**
	 * Carries an int array named mapping alongside the string returned by translate.
	 */
	class InternalTranslationResult {
		public int[] mapping;
	}

	/**
	 * Each flag is a distinct power of two, so flags combine with bitwise OR. For example, 1 | 4 =
	 * 5 sets TRUST_MODEL_OF_SMALL_DISTORTIONS and EXPECT_ALL_CAPITALS.
	 */
	class FindTextExtendedOptionsFlags {
		public static final int TRUST_MODEL_OF_SMALL_DISTORTIONS = 1;
		public static final int USE_MULTIPLE_RECOGNITION = 2;
        public static final int EXPECT_ALL_CAPITALS = 4;
        public static final int EXPECT_DARK_TEXT_ON_LIGHT_BACKGROUND = 8;
        public static final int DISABLE_HIGH_RESOLUTION_IMAGES_DOWNSAMPLING = 16;
		public static final int ENABLE_IMAGE_PREPROCESSING = 32;
        public static final int RECOGNITION_FAST_MODE = 64;
	}

	/**
	 * Progress reports come with a RecognitionWarning. The callback also receives the detected
	 * rotation and prebuilt words info.
	 */
	interface RecognitionCallback {
		boolean onRecognitionProgress(int progress, RecognitionWarning warning);
		void onRotationTypeDetected(RotationType rotationType);
		void onPrebuiltWordsInfoReady(MocrPrebuiltLayoutInfo info);
	}

	enum RecognitionWarning {
		NoWarning,
		SlowRecognition,
		ProbablyBadImage,
		ProbablyWrongLanguages,
		SureWrongLanguages,
		SmallTextSize,
		LargeTextSize,
	};

	/** Rotation type of recognized photo
	 */
	public enum RotationType {
		/**
		 * The four values are the quarter-turn orientations, in clockwise order starting from no
		 * rotation.
		 */
		NO_ROTATION,
		CLOCKWISE,
		UPSIDE_DOWN,
		COUNTERCLOCKWISE
	}

	RecognitionConfiguration getRecognitionConfiguration();
	void setRecognizerThreadsCount(int count);

	/**
	 * The NV21Image variants declare ImageLoadingFailedException, while the Bitmap variants such
	 * as findTextOnPhoto do not.
	 */
	MocrTextAreasOnPhoto findTextOnVideo(NV21Image image, boolean removeLastFrameTextAreas, RecognitionCallback callback) throws ImageLoadingFailedException, com.mitavik.mobile.rtr.Engine.LicenseException, IOException;
	Rect hasTextOnVideo(NV21Image image, RecognitionCallback callback) throws ImageLoadingFailedException, com.mitavik.mobile.rtr.Engine.LicenseException, IOException;

	MocrTextAreasOnPhoto findTextOnPhoto(Bitmap bmp, RecognitionCallback callback) throws com.mitavik.mobile.rtr.Engine.LicenseException, IOException;

	/**
	 * Unlike performMotionCorrection, this variant takes a bitsPerPixel value. It has a paired
	 * performMotionCorrectionFreeContext with no arguments.
	 */
	Boolean performMotionCorrectionWithContext(NV21Image referenceImage, NV21Image newImage, MocrTextAreasOnPhoto textAreas, boolean trueForTemporaryNoMotionCorrection, int bitsPerPixel) throws ImageLoadingFailedException, com.mitavik.mobile.rtr.Engine.LicenseException;
	void performMotionCorrectionFreeContext();
    Boolean performMotionCorrection(NV21Image referenceImage, NV21Image newImage, MocrTextAreasOnPhoto textAreas,
                                    boolean trueForTemporaryNoMotionCorrection) throws ImageLoadingFailedException, com.mitavik.mobile.rtr.Engine.LicenseException;

	/**
	 * Unlike the other calls, frame quality takes an explicit thread count and selection
	 * rectangle, and it declares no checked exceptions.
	 */
	int estimateFrameQuality(NV21Image image, int bitsPerPixel, int threadCount, Rect selectionRect);

	void performMotionCorrectionSetCurrentFrameAsNewReference();
	Point performFastMotionEstimation(NV21Image referenceFrame, NV21Image currentFrame) throws ImageLoadingFailedException;

	void detectColorsInTextAreas(MocrTextAreasOnPhoto textAreas);

    MocrBarcode recognizeBarcode(Bitmap image, RecognitionCallback callback) throws com.mitavik.mobile.rtr.Engine.LicenseException;
    MocrLayout extractBarcodes(Bitmap image, RecognitionCallback callback) throws com.mitavik.mobile.rtr.Engine.LicenseException;
    MocrLayout extractBarcodes(NV21Image image, RecognitionCallback callback) throws ImageLoadingFailedException, com.mitavik.mobile.rtr.Engine.LicenseException;
	/**
	 * The recognizeText overloads differ by input type (Bitmap or NV21Image) and by whether an
	 * image region is given.
	 */
	MocrLayout recognizeText(Bitmap bmp, RecognitionCallback callback) throws com.mitavik.mobile.rtr.Engine.LicenseException, IOException;
	MocrLayout recognizeText(Bitmap bmp, MocrImageRegion imageRegion, RecognitionCallback callback) throws com.mitavik.mobile.rtr.Engine.LicenseException, IOException;
    MocrBusinessCard recognizeBusinessCard(Bitmap bmp, RecognitionCallback callback) throws com.mitavik.mobile.rtr.Engine.LicenseException, IOException;
	MocrLayout recognizeText(NV21Image image, RecognitionCallback callback) throws ImageLoadingFailedException, com.mitavik.mobile.rtr.Engine.LicenseException, IOException;
	MocrLayout recognizeText(NV21Image image, MocrImageRegion imageRegion, RecognitionCallback callback) throws ImageLoadingFailedException, com.mitavik.mobile.rtr.Engine.LicenseException, IOException;
    MocrBusinessCard recognizeBusinessCard(NV21Image image, RecognitionCallback callback) throws ImageLoadingFailedException, com.mitavik.mobile.rtr.Engine.LicenseException, IOException;
	Point[] calculateFieldQuadrangle(Point[] linesCoord);
	void setDictionary(String dictionaryName);
	void setExternalRecognizer(String externalRecognizerName);
	/**
	 * Compared with recognizeText, this call adds an int flags argument.
	 */
	MocrLayout recognizeTextRegion(Bitmap bitmap, MocrImageRegion imageRegion, RecognitionCallback callback, int flags) throws com.mitavik.mobile.rtr.Engine.LicenseException, IOException;
	boolean isSearchSmallTextModeEnabled();
	/**
	 * The InternalTranslationResult argument is passed alongside the recognized text, and the call
	 * may throw IOException.
	 */
	String translate(String recognitionResult, InternalTranslationResult internalTranslationResult) throws IOException;
}
