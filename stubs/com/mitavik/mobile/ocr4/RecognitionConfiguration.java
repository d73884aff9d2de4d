// Stand-in for the document capture SDK's RecognitionConfiguration (com.mitavik.mobile.ocr4): a settings
// class, written from its callers (RecognitionService, RecognitionCoreAPI, DataCaptureCoreAPI, Engine,
// RecognitionContext, RecognitionData). It only stores the settings; the native engine reads them.
package com.mitavik.mobile.ocr4;

import com.mitavik.mobile.ocr4.layout.MocrImageRegion;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class RecognitionConfiguration {

    /** Passed to the native engine by ordinal. */
    public enum RecognitionMode {
        FULL,
        FAST
    }

    /** Passed to the native engine by ordinal. */
    public enum RecognitionConfidenceLevel {
        LEVEL1,
        LEVEL2,
        LEVEL3
    }

    /** Passed to the native engine by ordinal. */
    public enum FindMultipleAreasMode {
        FMA_Single,
        FMA_All
    }

    /** Code page used for text that carries none. */
    public enum DefaultCodePage {
        Latin(1252),
        Cyrillic(1251);

        private final int codePage;

        DefaultCodePage(int codePage) {
            this.codePage = codePage;
        }

        public int getCodePage() {
            return codePage;
        }
    }

    private Set<RecognitionLanguage> recognitionLanguages = new HashSet<>();
    private String userPatternsDataFileName;
    private Set<IRecognitionLanguage> userRecognitionLanguages = new HashSet<>();
    private int imageResolution;
    private int imageProcessingOptions;
    private RecognitionMode recognitionMode = RecognitionMode.FULL;
    private RecognitionConfidenceLevel recognitionConfidenceLevel = RecognitionConfidenceLevel.LEVEL1;
    private int barcodeTypes;
    private boolean detectBarcodeOrientation;
    private DefaultCodePage defaultCodePage = DefaultCodePage.Latin;
    private char unknownLetter = '^';
    private FindMultipleAreasMode findMultipleAreasMode = FindMultipleAreasMode.FMA_Single;
    private boolean prohibitVerticalText;
    private int verticalEuropeanRotation;
    private int findTextExtendedOptions;
    private MocrImageRegion findTextCustomSearchRegion;

    public RecognitionConfiguration() {
    }

    /** Copies every setting; the language sets are copied too. */
    public RecognitionConfiguration(RecognitionConfiguration other) {
        recognitionLanguages = new HashSet<>(other.recognitionLanguages);
        userPatternsDataFileName = other.userPatternsDataFileName;
        userRecognitionLanguages = new HashSet<>(other.userRecognitionLanguages);
        imageResolution = other.imageResolution;
        imageProcessingOptions = other.imageProcessingOptions;
        recognitionMode = other.recognitionMode;
        recognitionConfidenceLevel = other.recognitionConfidenceLevel;
        barcodeTypes = other.barcodeTypes;
        detectBarcodeOrientation = other.detectBarcodeOrientation;
        defaultCodePage = other.defaultCodePage;
        unknownLetter = other.unknownLetter;
        findMultipleAreasMode = other.findMultipleAreasMode;
        prohibitVerticalText = other.prohibitVerticalText;
        verticalEuropeanRotation = other.verticalEuropeanRotation;
        findTextExtendedOptions = other.findTextExtendedOptions;
        findTextCustomSearchRegion = other.findTextCustomSearchRegion;
    }

    public void setRecognitionLanguages(Set<RecognitionLanguage> languages) {
        if (languages == null) {
            throw new IllegalArgumentException("languages is null.");
        }
        recognitionLanguages = new HashSet<>(languages);
    }

    /** A copy of the built-in recognition languages. */
    public Set<RecognitionLanguage> getRecognitionLanguages() {
        return new HashSet<>(recognitionLanguages);
    }

    public Set<RecognitionLanguage> getRecognitionLanguagesInternal() {
        return recognitionLanguages;
    }

    /** User languages come with the name of the patterns file that serves them. */
    public void setUserRecognitionLanguages(String patternsDataFileName, Collection<IRecognitionLanguage> languages) {
        if (languages == null) {
            throw new IllegalArgumentException("languages is null.");
        }
        userPatternsDataFileName = patternsDataFileName;
        userRecognitionLanguages = new HashSet<>(languages);
    }

    public Set<IRecognitionLanguage> getUserRecognitionLanguagesInternal() {
        return userRecognitionLanguages;
    }

    public String getUserPatternsDataFileNameInternal() {
        return userPatternsDataFileName;
    }

    /** Built-in and user languages together. */
    public Set<IRecognitionLanguage> getAllRecognitionLanguages() {
        Set<IRecognitionLanguage> all = new LinkedHashSet<>(recognitionLanguages);
        all.addAll(userRecognitionLanguages);
        return all;
    }

    public int getImageResolution() {
        return imageResolution;
    }

    public void setImageResolution(int imageResolution) {
        this.imageResolution = imageResolution;
    }

    public int getImageProcessingOptions() {
        return imageProcessingOptions;
    }

    public int getImageProcessingOptionsInternal() {
        return imageProcessingOptions;
    }

    public void setImageProcessingOptions(int imageProcessingOptions) {
        this.imageProcessingOptions = imageProcessingOptions;
    }

    public RecognitionMode getRecognitionMode() {
        return recognitionMode;
    }

    public RecognitionConfidenceLevel getRecognitionConfidenceLevel() {
        return recognitionConfidenceLevel;
    }

    public void setRecognitionConfidenceLevel(RecognitionConfidenceLevel level) {
        this.recognitionConfidenceLevel = level;
    }

    public int getBarcodeTypes() {
        return barcodeTypes;
    }

    public void setBarcodeTypes(int barcodeTypes) {
        this.barcodeTypes = barcodeTypes;
    }

    public boolean getDetectBarcodeOrientation() {
        return detectBarcodeOrientation;
    }

    public DefaultCodePage getDefaultCodePage() {
        return defaultCodePage;
    }

    public char getUnknownLetter() {
        return unknownLetter;
    }

    public FindMultipleAreasMode getFindMultipleAreasMode() {
        return findMultipleAreasMode;
    }

    public void setFindMultipleAreasMode(FindMultipleAreasMode mode) {
        this.findMultipleAreasMode = mode;
    }

    public boolean getProhibitVerticalText() {
        return prohibitVerticalText;
    }

    public void setProhibitVerticalText(boolean prohibitVerticalText) {
        this.prohibitVerticalText = prohibitVerticalText;
    }

    public int getVerticalEuropeanRotation() {
        return verticalEuropeanRotation;
    }

    public void setVerticalEuropeanRotation(int rotation) {
        this.verticalEuropeanRotation = rotation;
    }

    public int getFindTextExtendedOptions() {
        return findTextExtendedOptions;
    }

    public void setFindTextExtendedOptions(int options) {
        this.findTextExtendedOptions = options;
    }

    public MocrImageRegion getFindTextCustomSearchRegion() {
        return findTextCustomSearchRegion;
    }

    public void setFindTextCustomSearchRegion(MocrImageRegion region) {
        this.findTextCustomSearchRegion = region;
    }
}
