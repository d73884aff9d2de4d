/*
 * Adapts an OCR RecognitionManager to the IRecognitionCoreAPI interfaces, with this object serving
 * as all three settings views. Setters store their value and call invalidate() when it changes,
 * which closes the cached manager. recognizeText then lazily builds a manager from the current
 * fields, runs recognition and converts the returned layout of blocks, lines and characters into
 * TextBlock, TextLine and CharInfo arrays. translate reuses any existing manager or builds a bare
 * one flagged as translation-only, which the next recognizeText discards. All settings and the
 * manager are plain fields shared across calls, and nothing here synchronizes them.
 */
package com.mitavik.mobile.rtr;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.mitavik.mobile.ocr4.IRecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionConfiguration;
import com.mitavik.mobile.ocr4.RecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionManager;
import com.mitavik.mobile.ocr4.UserRecognitionLanguage;
import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrPrebuiltLayoutInfo;
import com.mitavik.mobile.ocr4.layout.MocrTextBlock;
import com.mitavik.mobile.ocr4.layout.MocrTextLine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class RecognitionCoreAPI implements IRecognitionCoreAPI, IRecognitionCoreAPI.TextRecognitionSettings,
		IRecognitionCoreAPI.ProcessingSettings, IRecognitionCoreAPI.ExtendedSettings
 {

	/**
	 * Supplies the engine instance that each new manager is obtained from.
	 */
	public EngineImpl engine;
	/**
	 * Starts as English and is replaced whole by setRecognitionLanguage, which refuses an empty
	 * set.
	 */
	public HashSet<RecognitionLanguage> languages;
	/**
	 * Zero means the processor count is used when the manager is built.
	 */
	public int numberOfProcessingThreads = 0;
	/**
	 * Held as a private copy and checked against each image's size in recognizeText.
	 */
	public Rect areaOfInterest;
	public String externalRecognizerSettings;
	public Boolean textOrientationDetectionEnabled = true;
	/**
	 * This field and userLanguages are set together by setCustomRecognitionLanguages and cleared
	 * together; recognizeText throws if only one is set.
	 */
	public String userLanguagesPatternFilename;
	public HashSet<IRecognitionLanguage> userLanguages;
	public String translationDictionaryName;

	/**
	 * Null means the next recognizeText or translate must build a manager from the current
	 * settings.
	 */
	public RecognitionManager recognitionManager;
	/**
	 * Derived from areaOfInterest only at the moment a manager is built, so it follows that
	 * manager's lifetime.
	 */
	public MocrImageRegion imageRegion;
	/**
	 * True when the current manager was made by translate and so lacks the recognition settings.
	 */
	private boolean translationOnlyManager;
	public static final String PATTERN_FILE_EXTENSION = ".rom";

	public RecognitionCoreAPI(EngineImpl engine) {
		this.engine = engine;
		languages = new HashSet<RecognitionLanguage>(1);
		languages.add(RecognitionLanguage.English);
	}

	@Override
	public ExtendedSettings getExtendedSettings() {
		return this;
	}

	@Override
	public ProcessingSettings getProcessingSettings() {
		return this;
	}

	@Override
	public TextRecognitionSettings getTextRecognitionSettings() {
		return this;
	}

	@Override
	public void close() {
		if (recognitionManager != null) {
			recognitionManager.close();
			recognitionManager = null;
		}
	}

	/**
	 * Zero is allowed and selects the processor count; the manager is rebuilt only when the value
	 * actually changes.
	 */
	@Override
	public void setProcessingThreadsCount(int threadsCount) {
		if (threadsCount < 0 || threadsCount > 64) {
			throw new IllegalArgumentException("EXPECTED threadsCount >= 0 AND threadsCount <= 64");
		}

		if (numberOfProcessingThreads != threadsCount) {
			numberOfProcessingThreads = threadsCount;
			invalidate();
		}
	}

	@Override
	public int getProcessingThreadsCount() {
		return numberOfProcessingThreads;
	}

	/**
	 * Always invalidates, even if the new set equals the old one.
	 */
	@Override
	public void setRecognitionLanguage(Language... recognizeLanguages) {
		HashSet<RecognitionLanguage> set = createSetOfRecognitionLanguages(recognizeLanguages);
		if (set.size() == 0) {
			throw new IllegalArgumentException();
		}

		this.languages = set;
		invalidate();
	}

	/**
	 * Maps by constant name, so a Language without a same-named RecognitionLanguage makes valueOf
	 * throw. Duplicates collapse, so (English, English, Belarusian) gives {English, Byelorussian}.
	 */
	public static HashSet<RecognitionLanguage> createSetOfRecognitionLanguages(Language... languages) {
		HashSet<RecognitionLanguage> set = new HashSet<RecognitionLanguage>(languages.length);
		for (Language i : languages) {
			switch (i) {
				case Belarusian:
					// The two enums name this language differently
					set.add(RecognitionLanguage.Byelorussian);
					break;
				default:
					set.add(RecognitionLanguage.valueOf(i.name()));
					break;
			}
		}

		return set;
	}

	@Override
	public TextBlock[] recognizeText(Bitmap image, TextRecognitionCallback callback) {
		if (image == null) {
			throw new IllegalArgumentException("The 'image' argument is null");
		}
		if (callback == null) {
			throw new IllegalArgumentException("The 'callback' argument is null");
		}
		// Runs before the try block, so a bad area throws to the caller instead of reaching
		// callback.onError.
		checkAreaOfInterest(image.getWidth(), image.getHeight());
		try {
			// A manager built by translate is dropped. Any other existing manager is reused as is.
			// Only a null manager, after invalidate() or close(), triggers a rebuild from the
			// current settings.
			if (translationOnlyManager) {
				invalidate();
			}
			if (recognitionManager == null) {
				RecognitionConfiguration config = new RecognitionConfiguration();

				// Built-in languages are used only when no custom languages are configured; in
				// custom mode the built-in set passed is empty.
				if (userLanguages == null && userLanguagesPatternFilename == null) {
					config.setRecognitionLanguages(languages);
				} else if (userLanguages != null && userLanguagesPatternFilename != null) {
					config.setRecognitionLanguages(new HashSet<RecognitionLanguage>());
					config.setUserRecognitionLanguages(userLanguagesPatternFilename, userLanguages);
				} else {
					throw new IllegalArgumentException("Arguments 'userLanguages' and 'userPatternsName' must be both null or both not null");
				}

				config.setImageResolution(0);
				// 2 turns on text orientation detection
				config.setImageProcessingOptions(textOrientationDetectionEnabled ? 2 : 0);
				config.setRecognitionConfidenceLevel(RecognitionConfiguration.RecognitionConfidenceLevel.LEVEL3);
				recognitionManager = engine.instance().getRecognitionManager(config);
				// Example: with the count left at 0 on an 8-core device, 8 recognizer threads are
				// requested.
				recognitionManager.setRecognizerThreadsCount(numberOfProcessingThreads > 0 ? numberOfProcessingThreads : Runtime.getRuntime().availableProcessors());
				recognitionManager.setExternalRecognizer(externalRecognizerSettings);
				// Without an area of interest imageRegion stays null and is passed as null to
				// recognizeText.
				ArrayList<Rect> rects = new ArrayList<Rect>(1);
				if (areaOfInterest == null) {
					imageRegion = null;
				} else {
					rects.add(areaOfInterest);
					imageRegion = new MocrImageRegion(rects);
				}
			}
			RecognitionManager.RecognitionCallback callbackCoreAPI = new RecognitionManager.RecognitionCallback() {
				@Override
				public void onRotationTypeDetected(RecognitionManager.RotationType rotationType) {
					// Any rotation type not listed keeps 0 degrees.
					int rotation = 0;
					switch (rotationType) {
						case COUNTERCLOCKWISE:
							rotation = 90;
							break;
						case UPSIDE_DOWN:
							rotation = 180;
							break;
						case CLOCKWISE:
							rotation = 270;
							break;
					}

					callback.onTextOrientationDetected(rotation);
				}

				@Override
				public boolean onRecognitionProgress(int percentage, RecognitionManager.RecognitionWarning warning) {
					// Any warning not listed is reported as null alongside the percentage.
					Warning warningCore = null;
					switch (warning) {
						case SlowRecognition:
							warningCore = Warning.RecognitionIsSlow;
							break;
						case ProbablyBadImage:
							warningCore = Warning.ProbablyLowQualityImage;
							break;
						case ProbablyWrongLanguages:
							warningCore = Warning.ProbablyWrongLanguage;
							break;
						case SmallTextSize:
							warningCore = Warning.TextTooSmall;
							break;
						case SureWrongLanguages:
							warningCore = Warning.WrongLanguage;
							break;
					}
					// The callback's boolean answer is handed back to the manager unchanged.
					return callback.onProgress(percentage, warningCore);
				}

				@Override
				public void onPrebuiltWordsInfoReady(MocrPrebuiltLayoutInfo prebuiltWordsLayout) {
					// do nothing
				}
			};

			MocrLayout layout = recognitionManager.recognizeText(image, imageRegion, callbackCoreAPI);

			// Each output array is sized from its collection and filled in iteration order, so
			// text, characters and boxes keep the layout's order.
			if (layout != null) {
				Collection<MocrTextBlock> mocrTextBlockCollection = layout.getTextBlocks();
				TextBlock[] rtrTextBlocks = new TextBlock[mocrTextBlockCollection.size()];
				int i = 0;
				for (MocrTextBlock textBlock : mocrTextBlockCollection) {
					Collection<MocrTextLine> mocrTextLineCollection = textBlock.getTextLines();
					TextLine[] rtrTextLines = new TextLine[mocrTextLineCollection.size()];
					int j = 0;
					for (MocrTextLine textLine : mocrTextLineCollection) {
						Collection<MocrCharacter> mocrCharacterCollection = textLine.getCharacters();
						StringBuilder sb = new StringBuilder(mocrCharacterCollection.size());
						CharInfo[] charsInfo = new CharInfo[mocrCharacterCollection.size()];
						int k = 0;
						for (MocrCharacter mocrCharacter : mocrCharacterCollection) {
							// The line text is built from the same characters as charsInfo, so
							// character k of the string lines up with charsInfo[k] when each
							// getUnicode yields one char.
							sb.append(mocrCharacter.getUnicode());
							Rect charRect = mocrCharacter.getRect();
							charsInfo[k] = new CharInfo(
									mocrCharacter.getColor(),
									mocrCharacter.getBgColor(),
									charRect,
									rectToQuad(charRect),
									mocrCharacter.getAttributes());
							k++;
						}
						Rect lineRect = textLine.getRect();
						rtrTextLines[j] =
								new TextLine(
										sb.toString(),
										lineRect,
										rectToQuad(lineRect),
										charsInfo
						);
						j++;
					}
					rtrTextBlocks[i] = new TextBlock(rtrTextLines);
					i++;
				}

				return rtrTextBlocks;
			} else {
				// A null layout returns null without calling onError.
				return null;
			}
		} catch (Engine.LicenseException e) {
			callback.onError(e);
			return null;
		} catch (Exception e) {
			callback.onError(e);
			return null;
		}
	}

	/**
	 * Corners run bottom-left, top-left, top-right, bottom-right in Rect coordinates where y grows
	 * downward; Rect(10,20,30,40) gives (10,40), (10,20), (30,20), (30,40).
	 */
	public static Point[] rectToQuad(Rect rect) {
		Point[] quad =
				{
						new Point(rect.left, rect.bottom),
						new Point(rect.left, rect.top),
						new Point(rect.right, rect.top),
						new Point(rect.right, rect.bottom)
				};
		return quad;
	}

	/**
	 * Closing here and leaving the field null is what makes the next recognizeText rebuild with
	 * fresh settings.
	 */
	public void invalidate() {
		translationOnlyManager = false;
		if (recognitionManager != null) {
			recognitionManager.close();
			recognitionManager = null;
		}
	}


	//extended settings
	@Override
	public void setNamedProperty(String name, Object value) {
		if (name == null)
			throw new IllegalArgumentException("Argument 'name' is null");
		switch (name) {
			case "Recognizer":
				if (value == null) {
					if (externalRecognizerSettings == null)
						return;
					externalRecognizerSettings = null;
					invalidate();
				} else {
					if (!(value instanceof String))
						throw new IllegalArgumentException("'Value' argument should be string for 'Recognizer' property");
					if (value.equals(externalRecognizerSettings))
						return;
					externalRecognizerSettings = (String) value;
					invalidate();
				}
				break;
			case "CustomRecognitionLanguages":
				if (value == null) {
					userLanguagesPatternFilename = null;
					userLanguages = null;
					invalidate();
				} else {
					if (!(value instanceof String))
						throw new IllegalArgumentException("'Value' argument should be string for 'languages' property");
					setCustomRecognitionLanguages((String) value);
				}
				break;
			default:
				throw new IllegalArgumentException("Unknown property name");
		}
	}

	/**
	 * Expects a pattern file name ending in .rom on the first line, then one "name:id" or
	 * "name:id:NoDictionary" line per language. Example: "base.rom\nFoo:5\nBar:7:NoDictionary"
	 * gives pattern "base" and languages (5, "Foo") and (7, null).
	 */
	private void setCustomRecognitionLanguages(String recognitionLanguages)
	{
		String[] lines = recognitionLanguages.split("\\n");
		if (lines.length < 2)
			throw new IllegalArgumentException("Wrong language config: no language selected or rom file presented");
		String patternFilename = lines[0];
		if (!patternFilename.endsWith(PATTERN_FILE_EXTENSION))
			throw new IllegalArgumentException("Wrong patterns file name");
		patternFilename = patternFilename.substring(0, patternFilename.length() - PATTERN_FILE_EXTENSION.length());
		HashSet<IRecognitionLanguage> userLanguages = new HashSet<IRecognitionLanguage>();
		HashSet<Integer> ids = new HashSet<Integer>();
		// The i in error messages counts language lines from 1, not counting the pattern line.
		for (int i = 1; i < lines.length; ++i)
		{
			String[] tokens = lines[i].split(":");
			if (tokens.length < 2 || tokens.length > 3)
				throw new IllegalArgumentException(String.format("Wrong numbers of tokens in language described in line %d", i));
			Integer id;
			try {
				id = Integer.valueOf(tokens[1]);
			} catch (NumberFormatException nfe) {
				throw new IllegalArgumentException(String.format("Wrong language id described in line %d", i));
			}
			boolean noDictionary = false;
			if (tokens.length == 3)
			{
				if (!tokens[2].equals("NoDictionary"))
					throw new IllegalArgumentException(String.format("Wrong language description in line %d", i));
				noDictionary = true;
			}
			if (ids.contains(id))
				throw new IllegalArgumentException("Duplicate language ids");
			ids.add(id);
			userLanguages.add(new UserRecognitionLanguage(id, noDictionary ? null : tokens[0]));
		}
		// Fields are assigned only after every line parses, so a rejected string leaves the
		// previous configuration in place.
		this.userLanguagesPatternFilename = patternFilename;
		this.userLanguages = userLanguages;
		invalidate();
	}

	/**
	 * Requires a non-empty area inside the image with right and bottom exclusive; for a 100x50
	 * image Rect(0,0,100,50) passes but right = 101 or left = right fails.
	 */
	private void checkAreaOfInterest(int imageWidth, int imageHeight)
	{
		 if (areaOfInterest == null)
			return;
		 if (areaOfInterest.left < 0 || areaOfInterest.left >= areaOfInterest.right || areaOfInterest.right > imageWidth
		 || areaOfInterest.top < 0 || areaOfInterest.top >= areaOfInterest.bottom || areaOfInterest.bottom > imageHeight)
			 throw new IllegalArgumentException("Illegal area of interest");
	}

	@Override
	public void setAreaOfInterest(Rect areaOfInterest) {
		// Invalidates only when the area changes by value, and stores a copy so later edits to the
		// caller's Rect have no effect.
		if ((this.areaOfInterest != null && !this.areaOfInterest.equals(areaOfInterest)) || (this.areaOfInterest == null && areaOfInterest != null))
		{
			this.areaOfInterest = areaOfInterest == null ? null : new Rect(areaOfInterest);
			invalidate();
		}
	}

	/**
	 * Always invalidates, even when the flag is unchanged.
	 */
	@Override
	public void setTextOrientationDetectionEnabled(Boolean enabled) {
		textOrientationDetectionEnabled = enabled;
		invalidate();
	}

	/**
	 * The name is applied only when translate builds a fresh manager, which the invalidate here
	 * forces.
	 */
	@Override
	public void setTranslationDictionary(String fileName) {
		translationDictionaryName = fileName;
		invalidate();
	}

	/**
	 * An existing recognition manager is reused as is, without setDictionary being called on it.
	 */
	@Override
	public TranslationResult translate(String textToTranslate) throws IOException {
		if (recognitionManager == null)
		{
			RecognitionConfiguration config = new RecognitionConfiguration();
			recognitionManager = engine.instance().getRecognitionManager(config);
			recognitionManager.setDictionary(translationDictionaryName);
			translationOnlyManager = true;
		}
		RecognitionManager.InternalTranslationResult res = new RecognitionManager.InternalTranslationResult();
		String translation = recognitionManager.translate(textToTranslate, res);
		int[] mapping = null;
		if (res.mapping != null) {
			// The mapping is copied so the returned result does not share the array held in res.
			mapping = new int[res.mapping.length];
			System.arraycopy(res.mapping, 0, mapping, 0, res.mapping.length);
		}
		return new TranslationResult(translation, mapping);
	}
}
