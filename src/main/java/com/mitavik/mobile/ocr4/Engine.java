package com.mitavik.mobile.ocr4;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.Keep;

import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.rtr.IDataCaptureProfileBuilder;
import com.mitavik.mobile.rtr.License;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Provides methods to perform initialization of the RTR SDK library and
 * create recognition contexts ({@link RecognitionManager},
 * {@link FrameMerger}).
 */

public final class Engine {
	public enum RecognitionPatterns {
		EUROPEAN,
		CJK,
		KOREAN_SPECIFIC,
		KOREAN_HANJA,
		MRZ,
		PASSPORT_RU
	}

	/**
	 * Condition applied to an item.
	 */
	public interface Predicate<T> {
		boolean apply(T item);
	}

	/**
	 * Describes recognition data file extensions.
	 */
	public static final class DataFilesExtensions {
		public final String _patternsFileExtension;
		public final String _dictionariesFileExtension;
		public final String _keywordsFileExtension;
		public final String _translationDictionariesFileExtension;

		/**
		 * Initializes an instance with extensions to be used for searching data files.
		 *
		 * The patterns, dictionaries and keywords extensions should start with '.' char.
		 *
		 * @param patternsFileExtension Patterns files extension.
		 * @param dictionariesFileExtension Dictionaries files extension.
		 * @param keywordsFileExtension Keywords files extension.
		 * @param translationDictionariesFileExtension Translation dictionaries files extension.
		 */
		public DataFilesExtensions(String patternsFileExtension,
		                           String dictionariesFileExtension,
		                           String keywordsFileExtension,
		                           String translationDictionariesFileExtension) {
			// Empty strings fail here with StringIndexOutOfBoundsException and nulls with
			// NullPointerException. The translation dictionaries extension is not checked.
			if (patternsFileExtension.charAt(0) != '.' ||
			    dictionariesFileExtension.charAt(0) != '.' ||
			    keywordsFileExtension.charAt(0) != '.') {
				throw new IllegalArgumentException("Extension should begin with '.'");
			}
			_patternsFileExtension = patternsFileExtension;
			_dictionariesFileExtension = dictionariesFileExtension;
			_keywordsFileExtension = keywordsFileExtension;
			_translationDictionariesFileExtension = translationDictionariesFileExtension;
		}

		/**
		 * Gets dictionaries files extension.
		 *
		 * @return Dictionaries files extension.
		 */
		public String getDictionariesFileExtension() {
			return _dictionariesFileExtension;
		}

		/**
		 * Gets keywords files extension.
		 *
		 * @return Keywords files extension.
		 */
		public String getKeywordsFileExtension() {
			return _keywordsFileExtension;
		}

		/**
		 * Gets patterns files extension.
		 *
		 * @return Patterns files extension.
		 */
		public String getPatternsFileExtension() {
			return _patternsFileExtension;
		}

		/**
		 * Gets translation dictionaries files extension.
		 *
		 * @return Translation dictionaries files extension.
		 */
		public String getTranslationDictionariesFileExtension() {
			return _translationDictionariesFileExtension;
		}
	}

	@Keep
	public final long pointerToNativeContext = 0;

	public static final String SHARED_LIBRARY_NAME = "mitavik-rtr-sdk";

	public static volatile Engine _instance;
	public static final Object _instanceLock = new Object();

	public static final String DICTIONARIES_DIRECTORY = "dictionaries/";

	public static final String EUROPEAN_PATTERNS_FILE_NAME = "European";
	public static final String CHINESE_JAPANESE_PATTERNS_FILE_NAME = "ChineseJapanese";
	public static final String KOREAN_SPECIFIC_PATTERNS_FILE_NAME = "KoreanSpecific";
	public static final String KOREAN_HANJA_PATTERNS_FILE_NAME = "KoreanHanja";
	public static final String MRZ_PATTERNS_FILE_NAME = "MRZ";
	public static final String PASSPORT_RU_PATTERNS_FILE_NAME = "Passport_RU";
	public static final String FIND_TEXT_PATTERNS_FILE_NAME = "FindText";

	/**
	 * Returns the local path where container file is created.
	 *
	 * @return Local path where container file is created.
	 */
	public static String getContainerFilePath() {
		// Resolves to "<app files dir>/rtr.data" once createInstance has set localFilesDir.
		return localFilesDir + "/" + containerFileName;
	}

	public static String localFilesDir;

	public static final String KEYWORDS_DIRECTORY = "bcr/";
	public static final String TRANSLATION_DICTIONARIES_DIRECTORY = "translation/";

	/**
	 * Returns the path used to look for patterns when getting architecture module descriptions.
	 * @return Path used to look for patterns when getting architecture module descriptions.
	 */
	public static String getPatternsDirectory() {
		return PATTERNS_DIRECTORY;
	}

	public static final String PATTERNS_DIRECTORY = "patterns/";

	public static final String containerFileName = "rtr.data";

	/**
	 * OCR accepts a language when its patterns exist and every dictionary it declares exists. For
	 * a group, each member returned by getDictionaryLanguagesForGroup is checked. Undefined is
	 * never accepted.
	 */
	public final Predicate<RecognitionLanguage> _languageAvailabilityForOcrPredicate =
			new Predicate<RecognitionLanguage>() {
		@Override
		public boolean apply(RecognitionLanguage language) {
			if (language == RecognitionLanguage.Undefined) {
				return false;
			}

			if (!arePatternsAvailableForLanguage(language)) {
				return false;
			}

			if (!language.isLanguagesGroup()) {
				if (language.hasDictionary() &&
				    !dataFileExists(getDictionaryFilePath(language))) {
					return false;
				}
			} else {
				for (RecognitionLanguage lang : RecognitionLanguage.getDictionaryLanguagesForGroup(language)) {
					if (lang.hasDictionary() &&
					    !dataFileExists(getDictionaryFilePath(lang))) {
						return false;
					}
				}
			}

			return true;
		}
	};

	public final Predicate<RecognitionLanguage> _languageAvailabilityForBcrPredicate =
			new Predicate<RecognitionLanguage>() {
				@Override
				public boolean apply(RecognitionLanguage language) {
					if (language == RecognitionLanguage.Undefined) {
						return false;
					}

					if (!arePatternsAvailableForLanguage(language)) {
						return false;
					}

					// Every non-CJK language needs an existing dictionary for BCR
					if (!language.isLanguagesGroup()) {
						if (!language.isCjk()) {
							if (!language.hasDictionary()) {
								return false;
							}
							if (!dataFileExists(getDictionaryFilePath(language))) {
								return false;
							}
						}
					} else {
						// CJK members of a group are skipped, and every other member must both
						// declare and have a dictionary file.
						for (RecognitionLanguage lang : RecognitionLanguage.getDictionaryLanguagesForGroup(language)) {
							if (lang.isCjk()) {
								continue;
							}

							if (!lang.hasDictionary() ||
							    !dataFileExists(getDictionaryFilePath(lang))) {
								return false;
							}
						}
					}

					// Keywords are checked for the language or group itself, never for group
					// members, and are required in every case.
					return language.hasKeywords() && dataFileExists(getKeywordsFilePath(language));
				}
			};

	public final DataFilesExtensions _dataFilesExtensions;

	public License _license = null;
	public List<DataSource> _dataSources;

	public RecognitionData _recognitionData = null;

	public List<RecognitionContextHolder> _recognitionContexts = new ArrayList<>();

	public Engine(List<DataSource> dataSources, License license, DataFilesExtensions extensions) {
		if (dataSources == null) {
			throw new NullPointerException("dataSources is null.");
		}
		if (license == null) {
			throw new NullPointerException("license is null.");
		}
		if (extensions == null) {
			throw new NullPointerException("dataFilesExtensions is null.");
		}
		_license = license;
		_dataFilesExtensions = extensions;
		// The list is copied, so later changes to the caller's list have no effect on the engine.
		_dataSources = new ArrayList<>(dataSources);
		_recognitionData = new RecognitionData();
	}

	/**
	 * Each pattern kind the language needs must be present. A language needing none of them
	 * passes.
	 */
	private boolean arePatternsAvailableForLanguage(RecognitionLanguage language) {
		if (language.needEuropeanPatterns() &&
		    !dataFileExists(getPatternsFilePath(RecognitionPatterns.EUROPEAN))) {
			return false;
		}

		if (language.needCjkPatterns() &&
		    !dataFileExists(getPatternsFilePath(RecognitionPatterns.CJK))) {
			return false;
		}

		if (language.needKoreanSpecificPatterns() &&
		    !dataFileExists(getPatternsFilePath(RecognitionPatterns.KOREAN_SPECIFIC))) {
			return false;
		}

		if (language.needKoreanHanjaPatterns() &&
		    !dataFileExists(getPatternsFilePath(RecognitionPatterns.KOREAN_HANJA))) {
			return false;
		}

		return true;
	}

	/**
	 * Creates container file for the current application instance setup.
	 *
	 * @return Container identifier.
	 */
	public static String createContainer() {
		RtrContainerData containerData  = new RtrContainerData();
		// Removing the hyphens turns the 36-character UUID text into 32 hex characters.
		containerData.ContainerId = UUID.randomUUID().toString().replaceAll("-", "");
		containerData.XmlToken = null;
		containerData.Signature = null;
		containerData.RequestTime = null;
		// Returns null when the file cannot be written, so callers must not assume a container
		// exists.
		if ( writeContainer(containerData) )
			return containerData.ContainerId;
		return null;
	}

	/**
	 * Creates an instance of Engine with {@link DataFilesExtensions#DataFilesExtensions(
	 *    java.lang.String,
	 *    java.lang.String,
	 *    java.lang.String,
	 *    java.lang.String)} default values.
	 *
	 * Must be called prior to any other usage.
	 *
	 * @param context The context which is used to obtain SDK data. */
	public static Engine createInstance(Context context, List<DataSource> dataSources, License license)
			throws com.mitavik.mobile.rtr.Engine.LicenseException {
		// Default extensions: patterns ".rom", dictionaries ".edc", keywords ".akw", translation
		// dictionaries ".trdic".
		return createInstance(context,
		                      dataSources,
		                      license,
		                      new DataFilesExtensions(".rom", ".edc", ".akw", ".trdic"));
	}

	/**
	 * Creates an instance of Engine.
	 *
	 * Must be called prior to any other usage.
	 *
	 * @param context The context which is used to obtain SDK data.
	 */
	public static Engine createInstance(Context context,
	                                    List<DataSource> dataSources,
	                                    License license,
	                                    DataFilesExtensions extensions)
			throws com.mitavik.mobile.rtr.Engine.LicenseException {
		// Double-checked locking on the volatile _instance. The instance is published only after
		// native initialize and license loading have both succeeded, so a LicenseException leaves
		// _instance null and the next call starts over. Once an instance exists, later calls
		// ignore their arguments and return it unchanged.
		if (_instance == null) {
			synchronized (_instanceLock) {
				if (_instance == null) {
					Engine instance =
							new Engine(dataSources, license, extensions);
					// localFilesDir must be set before initialize and loadLicense, because
					// getContainerFilePath builds the container path from it.
					localFilesDir = getFilesDir(context);
					instance.initialize(context);
					instance.getLicense().loadLicense(instance, context);
					_instance = instance;
				}
			}
		}

		return _instance;
	}

	private void destroy() {
		// This loop relies on each close() removing its holder from _recognitionContexts. A holder
		// that stays in the list would make it spin forever.
		while(_recognitionContexts.size() > 0) {
			_recognitionContexts.get(0).close();
		}
		// Contexts are closed first, then recognition data is destroyed, then the license is
		// closed.
		_recognitionData.destroy();
		_license.close();
	}

	/**
	 * Destroys the instance of Engine.
	 *
	 * Must be called only when Engine instance is no longer needed.
	 */
	public static void destroyInstance() {
		if (_instance != null) {
			synchronized (_instanceLock) {
				if (_instance != null) {
					_instance.destroy();
					_instance = null;
				}
			}
		}
	}

	private native void destroyNativeContextInstance();

	public static  <T> void filter(Predicate<T> predicate, Collection<T> collection) {
		if (predicate == null) {
			throw new NullPointerException("predicate");
		}
		if (collection == null) {
			throw new NullPointerException("collection");
		}

		// Removes in place through the iterator, so the collection must support Iterator.remove.
		for (Iterator<T> iter = collection.iterator(); iter.hasNext();) {
			if (!predicate.apply(iter.next())) {
				iter.remove();
			}
		}
	}

	public static String getFilesDir(Context context) throws com.mitavik.mobile.rtr.Engine.LicenseException {
		// getFilesDir() may return null, so it is retried a few times
		for (int i = 0; i < 5; ++i) {
			File filesDir = context.getFilesDir();
			if (filesDir != null) {
				return filesDir.getAbsolutePath();
			}
		}
		throw new com.mitavik.mobile.rtr.Engine.LicenseException("Application files directory not accessible");
	}

	/**
	 * Gets the instance of the Engine.
	 *
	 * @return An instance of the Engine.
	 */
	public static Engine getInstance() {
		return _instance;
	}

	/**
	 * Returns null when the language has no dictionary. The predicates check hasDictionary before
	 * calling this.
	 */
	private String getDictionaryFilePath(IRecognitionLanguage language) {
		return language.hasDictionary() ? (DICTIONARIES_DIRECTORY + language.getFileName() +
		                                   _dataFilesExtensions.getDictionariesFileExtension()) : null;
	}

	private String getKeywordsFilePath(IRecognitionLanguage language) {
		return language.hasKeywords() ?
		       (KEYWORDS_DIRECTORY + language.getFileName() + _dataFilesExtensions.getKeywordsFileExtension()) : null;
	}

	/**
	 * With the default extensions, EUROPEAN maps to "patterns/European.rom". A null argument
	 * throws NullPointerException from the switch, and an unmapped value throws
	 * IllegalArgumentException.
	 */
	private String getPatternsFilePath(RecognitionPatterns patterns) {
		String patternsFileName;
		switch (patterns) {
			case EUROPEAN:
				patternsFileName = EUROPEAN_PATTERNS_FILE_NAME;
				break;
			case CJK:
				patternsFileName = CHINESE_JAPANESE_PATTERNS_FILE_NAME;
				break;
			case KOREAN_SPECIFIC:
				patternsFileName = KOREAN_SPECIFIC_PATTERNS_FILE_NAME;
				break;
			case KOREAN_HANJA:
				patternsFileName = KOREAN_HANJA_PATTERNS_FILE_NAME;
				break;
			case MRZ:
				patternsFileName = MRZ_PATTERNS_FILE_NAME;
				break;
			case PASSPORT_RU:
				patternsFileName = PASSPORT_RU_PATTERNS_FILE_NAME;
				break;
			default:
				patternsFileName = null;
		}
		if (patternsFileName == null)
			throw new IllegalArgumentException();
		return PATTERNS_DIRECTORY + patternsFileName + _dataFilesExtensions.getPatternsFileExtension();
	}

	/**
	 * Determines if container file exists.
	 *
	 * @return Value indicating whether container file exists.
	 */
	public static boolean hasContainer() {
		String containerFilePath = getContainerFilePath();
		java.io.File f = new java.io.File(containerFilePath);
		if (f.exists())
			return true;
		return false;
	}

	private native void initialize(Context context);

	/**
	 * Checks if the signature is valid for the signature xml.
	 *
	 * @param signatureXml Signature xml.
	 * @param signature Signature.
	 *
	 * @return Value indicating whether the signature is valid.
	 */
	public static boolean isValidSignature(String signatureXml, String signature) {
		// Any exception thrown by the validator counts as an invalid signature.
		try {
			return new RsaSignatureValidator().IsValidSignature(signatureXml, signature);
		} catch (Exception e) { }
		return false;
	}

	/**
	 * Loads the recognition SDK native library.
	 */
	public static void loadNativeLibrary() {
		System.loadLibrary(SHARED_LIBRARY_NAME);
	}


	/**
	 * Loads the recognition SDK native library from the specified absolute path.
	 *
	 * @param libraryFullPath Absolute path of the library to load.
	 */
	public static void loadNativeLibrary(String libraryFullPath) {
		System.load(libraryFullPath);
	}

	/**
	 * Parses xml token information.
	 *
	 * @param xmlToken Xml token information.
	 *
	 * @return RtrToken instance.
	 */
	public static RtrToken parseXmlToken(String xmlToken) {
		RtrToken token = new RtrToken();
		if ( token.ParseXmlToken(xmlToken) ) {
			return token;
		}
		return null;
	}

	/**
	 * Reads container file contents.
	 *
	 * @return RtrContainer instance.
	 */
	public static RtrContainer readContainer() {
		// Any failure, including a missing file or an unparsable container, yields null.
		try {
			FileInputStream fis = new FileInputStream(getContainerFilePath());
			RtrContainerData containerData  = new RtrContainerData();
			containerData.ReadContainerData(fis);
			// A container without a token is accepted unchecked. With a token, the signature must
			// validate or the whole container is rejected.
			if (containerData.XmlToken != null &&
			    !isValidSignature(containerData.XmlToken, containerData.Signature)) {
				return null;
			}
			RtrContainer container = new RtrContainer();
			if ( container.ParseContainerData(containerData ) ) {
				return container;
			}
		} catch (Exception e) { }
		return null;
	}

	/**
	 * Writes container file contents.
	 *
	 * @param containerData Container data that must be written to the container file.
	 *
	 * @return Value indicating whether container file is successfully written.
	 */
	public static boolean writeContainer(RtrContainerData containerData) {
		try {
			// FileOutputStream truncates any existing container file.
			FileOutputStream fos = new FileOutputStream(getContainerFilePath());
			containerData.WriteContainerData(fos);
			fos.flush();
			fos.close();
			return true;
		} catch (Exception e) { }
		return false;
	}

	/**
	 * Writes container file contents.
	 *
	 * @param xmlToken Xml token information.
	 * @param signature Xml token signature.
	 * @param requestTime Request time.
	 * @param licenseSignature License file signature.
	 *
	 * @return Value indicating whether container file is successfully written.
	 */
	public static boolean writeContainer(String xmlToken,
	                                     String signature,
	                                     String requestTime,
	                                     String licenseSignature) {
		try {
			// This call needs an existing readable container, and it keeps that container's id.
			// The file is rewritten in full with the new token fields.
			RtrContainer container = readContainer();
			if (container == null) {
				return false;
			}

			RtrContainerData containerData = new RtrContainerData();
			containerData.ContainerId = container.ContainerId;
			containerData.XmlToken = xmlToken;
			containerData.Signature = signature;
			containerData.RequestTime = requestTime;
			containerData.LicenseSignature = licenseSignature;

			FileOutputStream fos = new FileOutputStream(getContainerFilePath());
			containerData.WriteContainerData(fos);
			fos.flush();
			fos.close();
			return true;
		} catch (Exception e) { }
		return false;
	}

	/**
	 * Determines if the RTR SDK data file exists.
	 *
	 * @param filePath Path relative to the data root.
	 *
	 * @return Value indicating whether the RTR SDK data file exists.
	 */
	public boolean dataFileExists(String filePath) {
		// A file "exists" when some data source can open it. The stream is closed immediately, and
		// any failure to open or close reads as false.
		SizedInputStream sizedInputStream = null;
		try {
			sizedInputStream = openDataFile(filePath);
		} catch (IOException e) {
		}
		if (sizedInputStream != null) {
			try {
				sizedInputStream.close();
			} catch (IOException e) { }
		}

		return (sizedInputStream != null);
	}

	private DataArray getData(String relativePath) throws IOException {
		SizedInputStream sizedInputStream = null;
		try {
			// The stream is closed in finally right after DataArray is built, so DataArray has to
			// take everything it needs during construction. Any IOException is rethrown carrying
			// the relative path.
			sizedInputStream = openDataFile(relativePath);
			return new DataArray(sizedInputStream);

		} catch (IOException e) {
			throw new IOException("Failed to read file <" + relativePath + ">.");
		} finally {
			if (sizedInputStream != null) {
				try {
					sizedInputStream.close();
				} catch (IOException e) { }
			}
		}
	}

	/**
	 * Gets the dictionary data.
	 *
	 * @param language Dictionary language.
	 *
	 * @return Dictionary data.
	 *
	 * @throws IOException Dictionary is not found.
	 */
	public DataArray getDictionaryData(IRecognitionLanguage language) throws IOException {
		return getData(getDictionaryFilePath(language));
	}

	/**
	 * Creates and returns instance of {@link FrameMerger} class.
	 *
	 * @return An instance of {@link FrameMerger} class.
	 */
	public FrameMerger getFrameMerger() {
		FrameMerger frameMerger = new FrameMerger();
		// Registration happens under the same lock that destroyInstance holds while it closes
		// every registered context.
		synchronized (_instanceLock) {
			_recognitionContexts.add(frameMerger);
		}
		return frameMerger;
	}

	/**
	 * Creates and returns instance of {@link FrameMerger} class.
	 *
	 * @param expectedSize Expected recognition area size in frames coordinates.
	 * @param mocrCharacters Multi-OCR characters of document objects in frame queue.
	 * @param objectBoundsQueue Document objects frame bounds in frame queue.
	 * @param objectBoundsQueueStreamId Frame queue stream id.
	 * @param predicate Predicate passed to the frame merger.
	 * @param constantFieldParameters Constant field parameters.
	 * @param documentType Document type.
	 * @param recognitionLanguages Recognition languages.
	 *
	 * @return An instance of {@link FrameMerger} class.
	 *
	 * @throws IOException Required data files are not found.
	 */
	public FrameMerger getFrameMerger(Rect expectedSize,
	                                  Collection<MocrCharacter[]> mocrCharacters,
	                                  Collection<Rect> objectBoundsQueue,
	                                  String objectBoundsQueueStreamId,
	                                  IDataCaptureProfileBuilder.Predicate<String> predicate,
	                                  String constantFieldParameters,
	                                  FrameMerger.DataCaptureDocumentType documentType,
	                                  Set<RecognitionLanguage> recognitionLanguages) throws IOException {
		FrameMerger frameMerger = new FrameMerger(expectedSize, mocrCharacters, objectBoundsQueue,
		                                          objectBoundsQueueStreamId, predicate,
		                                          constantFieldParameters, documentType, recognitionLanguages);
		synchronized (_instanceLock) {
			_recognitionContexts.add(frameMerger);
		}
		return frameMerger;
	}

	/**
	 * Gets the keywords data.
	 *
	 * @param language Recognition language.
	 *
	 * @return Keywords data.
	 *
	 * @throws IOException Keywords data is not found.
	 */
	public DataArray getKeywordsData(RecognitionLanguage language) throws IOException {
		return getData(getKeywordsFilePath(language));
	}

	/**
	 * Gets set of languages available for BCR recognition.
	 *
	 * @return Set of languages available for BCR recognition.
	 */
	public Set<RecognitionLanguage> getLanguagesAvailableForBcr() {
		// Each call builds a fresh mutable EnumSet of all languages and removes the ones that fail
		// the predicate.
		Set<RecognitionLanguage> languageSet = EnumSet.allOf(RecognitionLanguage.class);
		filter(_languageAvailabilityForBcrPredicate, languageSet);

		return languageSet;
	}

	/**
	 * Gets set of languages available for OCR recognition.
	 *
	 * @return Set of languages available for OCR recognition.
	 */
	public Set<RecognitionLanguage> getLanguagesAvailableForOcr() {
		Set<RecognitionLanguage> languageSet = EnumSet.allOf(RecognitionLanguage.class);
		filter(_languageAvailabilityForOcrPredicate, languageSet);

		return languageSet;
	}

	/**
	 * Returns instance of {@link License} class that wraps license keys.
	 *
	 * @return Instance of {@link License} class.
	 */
	public License getLicense() {
		return _license;
	}

	/**
	 * Gets the patterns data.
	 *
	 * @param patterns Patterns data type.
	 *
	 * @return Patterns data.
	 *
	 * @throws IOException Patterns data is not found.
	 */
	public DataArray getPatternsData(RecognitionPatterns patterns) throws IOException {
		return getData(getPatternsFilePath(patterns));
	}

	/**
	 * Gets the patterns data.
	 *
	 * @param architectureDescriptionName Architecture description name.
	 *
	 * @return Patterns data.
	 *
	 * @throws IOException Patterns data is not found.
	 */
	public DataArray getPatternsData(String architectureDescriptionName) throws IOException {
		// With the default extensions, "FindText" resolves to "patterns/FindText.rom". This
		// overload allows names that RecognitionPatterns does not list.
		return getData(PATTERNS_DIRECTORY + architectureDescriptionName +
		               _dataFilesExtensions.getPatternsFileExtension());
	}


	/**
	 * Returns an instance of {@link RecognitionData} class.
	 *
	 * @return An instance of {@link RecognitionData} class.
	 */
	public RecognitionData getRecognitionData() {
		return _recognitionData;
	}

	/**
	 * Creates and returns instance of {@link RecognitionManager} class.
	 *
	 * @param configuration Recognition configuration
	 *
	 * @return An instance of {@link RecognitionManager} class.
	 */
	public RecognitionManager getRecognitionManager(RecognitionConfiguration configuration) {
		// The configuration is copied, so later changes by the caller do not reach the manager. A
		// manager without a native context is neither registered nor returned.
		RecognitionManagerImpl rm = new RecognitionManagerImpl(new RecognitionConfiguration(configuration));
		if (rm.getContext() == null) {
			return null;
		}
		synchronized (_instanceLock) {
			_recognitionContexts.add(rm);
		}
		return rm;
	}

	/**
	 * Gets the translation dictionary data.
	 *
	 * @param translationDirection Translation direction.
	 *
	 * @return Translation dictionary data.
	 *
	 * @throws IOException Translation dictionary is not found.
	 */
	public DataArray getTranslationDictionaryData(String translationDirection) throws IOException {
		// With the default extensions, a direction d resolves to "translation/d.trdic".
		return getData(TRANSLATION_DICTIONARIES_DIRECTORY + translationDirection +
		               _dataFilesExtensions.getTranslationDictionariesFileExtension());
	}

	/**
	 * Checks whether BCR is available for the specified language.
	 *
	 * @param language Recognition language.
	 *
	 * @return Value indicating whether BCR is available for the specified language.
	 */
	public boolean isLanguageAvailableForBcr(RecognitionLanguage language) {
		return _languageAvailabilityForBcrPredicate.apply(language);
	}

	/**
	 * Checks if the OCR is available for the specified language.
	 *
	 * @param language Recognition language.
	 *
	 * @return Value indicating whether OCR is available for the specified language.
	 */
	public boolean isLanguageAvailableForOcr(RecognitionLanguage language) {
		return _languageAvailabilityForOcrPredicate.apply(language);
	}

	/**
	 * Opens data file from one of the available data sources.
	 *
	 * @param relativeFilePath Data file path relative to the data root.
	 *
	 * @return An input stream for the data file.
	 *
	 * @throws IOException None of data sources succeeded to open the data file.
	 */
	public SizedInputStream openDataFile(String relativeFilePath) throws IOException {
		List<DataSource> dataSources;
		// Only the list reference is read under the lock. setDataSources swaps in a new list and
		// never mutates the old one, so iterating this snapshot outside the lock stays consistent
		// while files are opened.
		synchronized (_instanceLock) {
			dataSources = _dataSources;
		}
		// Sources are tried in list order, and the first one that returns a stream wins. An
		// exception or a null from a source counts as a miss, and only when every source misses is
		// a message-less IOException thrown.
		for (DataSource ds : dataSources) {
			SizedInputStream sizedStream = null;
			try {
				sizedStream = ds.getSizedInputStream(relativeFilePath);
			} catch (Exception ignored) {}
			if (sizedStream != null) {
				return sizedStream;
			}
		}
		throw new IOException();
	}

	/**
	 * Removes context holder.
	 *
	 * @param recognizer Context holder instance.
	 */
	public void removeContextHolder(RecognitionContextHolder recognizer) {
		synchronized (_instanceLock) {
			_recognitionContexts.remove(recognizer);
		}
	}

	/**
	 * Replaces the data sources with a copy of the given list.
	 *
	 * @param dataSources New collection of data sources.
	 */
	public void setDataSources(List<DataSource> dataSources) {
		synchronized (_instanceLock) {
			// A new list is stored instead of modifying the old one, which keeps snapshots taken
			// by openDataFile valid.
			_dataSources = new ArrayList<>(dataSources);
		}
	}
}
