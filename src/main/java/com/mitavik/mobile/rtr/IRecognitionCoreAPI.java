package com.mitavik.mobile.rtr;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.IOException;

/**
 * The <b>IRecognitionCoreAPI</b> is the core interface class allowing text recognition.
 * 
 * <p>
 * The <b>IRecognitionCoreAPI</b> uses a {@link android.graphics.Bitmap Bitmap} as a recognizable
 * image.
 * 
 * <p>
 * <b>Important:</b> You should close instances of the <b>IRecognitionCoreAPI</b> that you create
 * because engine resources might not be freed until both the service and the instance are closed
 */
public interface IRecognitionCoreAPI extends AutoCloseable {
    /**
     * An enumeration of warnings that the callback can return during recognition.
     */
    public enum Warning {
        /**
         * The image is good but the recognition is very slow.
         * Continue recognition or break it to slice the image
         */
        RecognitionIsSlow,
        
        /**
         * The image is of poor quality.
         * The recognition result may be poor.
         * You may break recognition and retake a photo,
         * e.g. in order to improve illumination
         */
        ProbablyLowQualityImage,
        
        /**
         * The image is of poor quality, and probably the
         * specified recognition language is incorrect.
         * You may break recognition and take a photo
         * again to improve the image quality,
         * or break recognition, check the recognition language
         * options and try again.
         */
        ProbablyWrongLanguage,
        
        /**
         * The image is of poor quality and the
         * specified recognition language is very likely to be
         * completely incorrect.
         * You may break recognition and take a photo
         * again to improve the image quality.
         */
        WrongLanguage, 
        
        /**
         * The image size is too small.
         * The recognition quality may be improved if the image
         * is scaled up by using a super-resolution algorithm.
         */
        TextTooSmall
    }

    /**
     * The <b>IRecognitionCoreAPI.TextRecognitionCallback</b> is a callback that provides
     * information about recognition progress and allows canceling the recognition.
     * 
     */
    public interface TextRecognitionCallback {
        /**
         * Callback method called during recognition with a value between <b>0</b> and <b>100</b>
         * indicating recognition percentage complete and, optionally, a warning that was issued
         * 
         * @param percentage
         *            The percentage complete[0..100]
         * @param warning
         *            The <b>Warning</b> that was issued or <b>null</b>
         * 
         * @return <b>true</b> if the recognition should continue. <b>false</b> indicates a
         *         cancellation
         */
        boolean onProgress(int percentage, Warning warning);

        /**
         * Methods are called if an exception occurs during recognition
         * 
         * @param exception
         *            The exception
         */
        void onError(Exception exception);

        /**
         * Callback method called when the text image orientation is calculated.
         * 
         * @param angle
         *            The image orientation value in degrees, possible values are: 0, 90, 180, 270.
         */
        void onTextOrientationDetected(int angle);
    }

    /** Represents text styles. */
    static final int CHAR_ATTRIBUTE_ITALIC = 0x1;                   // Bitmask for italic attributes        
    /**
     * Attributes may combine several flags with bitwise OR, so a bold italic character has 0x3.
     * Test single flags with a mask, e.g. (Attributes & CHAR_ATTRIBUTE_BOLD) != 0, rather than
     * comparing for equality. Interface fields are implicitly public, static and final.
     */
    static final int CHAR_ATTRIBUTE_BOLD = 0x2;                     // Bitmask for bold attributes
    static final int CHAR_ATTRIBUTE_UNDERLINED = 0x4;               // Bitmask for underline attributes
    static final int CHAR_ATTRIBUTE_STRIKETHROUGH = 0x8;            // Bitmask for strike through attributes
    /**
     * 0x10 and 0x20 continue the single-bit sequence, so every style flag occupies its own bit.
     */
    static final int CHAR_ATTRIBUTE_SMALLCAPS = 0x10;               // Bitmask for small capitals
    static final int CHAR_ATTRIBUTE_SUPERSCRIPT = 0x20;             // Bitmask for superscript attributes
    /**
     * This flag lies well above the style bits, so a character can be both styled and uncertain,
     * e.g. 0x10001 for an uncertain italic character.
     */
    static final int CHAR_ATTRIBUTE_UNCERTAIN = 0x10000;            // Bitmask for uncertainty attributes

    /**
     * Represents information about a single recognized character.
     */
    public final class CharInfo {
        /**
         * The foreground color.<br>
         * The value includes the alpha channel.
         */
        public final int ForegroundColor; 

        /**
         * The background color.<br>
         * The value includes the alpha channel.
         */
        public final int BackgroundColor;

        /**
         * The neutral writing direction.<br>
         * Array of four corner points ordered clockwise starting from upper left.<br>
         * Corner points can lie outside the document page borders if a character is skewed.
         */
        public final Point[] Quadrangle;

        /**
         * A rectangle circumscribed around the character.
         */
        public final Rect Rect;
        
        /**
         * Character style attributes, defined as a bitmask of CHAR_ATTRIBUTE_XXXX flags.
         */
        public final int Attributes;

        /**
         * Classes nested in an interface are implicitly public and static, so this can be built
         * without an outer instance. The Rect argument comes before quadrangle here, unlike the
         * field order.
         */
        public CharInfo(int foregroundColor, int backgroundColor, Rect rect, Point[] quadrangle, int attributes) {
            this.ForegroundColor = foregroundColor;
            this.BackgroundColor = backgroundColor;
            // The array is stored by reference and is not copied. The field is final but its
            // Points remain mutable.
            this.Quadrangle = quadrangle;
            // Inside this class the field Rect obscures the android.graphics.Rect type in
            // expressions, so Rect.x resolves to the field.
            this.Rect = rect;
            this.Attributes = attributes;
        }
    }

    /**
     * Represents a recognized text line.
     * <p>
     * The text line is a tuple {<b>Text</b>, <b>CharInfo</b>, <b>Rect</b>}, where <p>
     * <b>Text</b> is a recognized text line,<br>
     * <b>CharInfo</b> is a array of character info for each character in the line and <br>
     * <b>Rect</b> is the coordinates of a rectangle frame of the line
     */
    public final class TextLine {
        /**
         * The recognized text.
         */
        public final String Text;

        /**
         * The neutral writing direction.<br>
         * A rectangle circumscribed around the text line.<br>
         * The neutral writing direction (parallel to the X axis) can differ from the actual text
         * line direction if the line is skewed significantly.
         */
        public final Rect Rect;
        
        /**
         * The neutral writing direction.<br>
         * Array of four corner points ordered clockwise starting from upper left.<br>
         * Corner points can lie outside the document page borders if a text is skewed.
         */
        public final Point[] Quadrangle;
        
        /**
         * The character characteristics for each character contained in text.
         */
        public final CharInfo[] CharInfo;
        
        /**
         * CharInfo is documented as one entry per character of text. The constructor does not
         * compare the two lengths, and accepts null for any argument.
         */
        public TextLine(String text, Rect rect, Point[] quadrangle, CharInfo[] charInfo) {
            this.Text = text;
            this.Rect = rect;
            this.Quadrangle = quadrangle;
            // Within TextLine the field CharInfo obscures the CharInfo type in expressions, so
            // CharInfo.length reads this array.
            this.CharInfo = charInfo;
        }
    }

    /**
     * Represents a text block, that is a set of text lines.
     */
    public final class TextBlock {
        /**
         * The array of text lines in the block.
         */
        public final TextLine[] TextLines;

        /**
         * The array is kept as given. A null or empty array is stored unchanged.
         */
        public TextBlock(TextLine[] textLines) {
            this.TextLines = textLines;
        }
    }

    /**
     * A service sub-interface used for setting processing parameters.
     * <p>
     * An instance of one is returned by the {@link #getProcessingSettings() getProcessingSettings} method.
     */
    public interface ProcessingSettings {

        /**
         * Sets the number of threads allocated for processing.
         * 
         * @param count
         *            The maximum number of threads that can be allocated for processing.
         */
        void setProcessingThreadsCount(int count);

        /**
         * Gets the number of threads allocated for processing.
         * 
         * @return The maximum number of threads that can be allocated for processing.
         */
        int getProcessingThreadsCount();
    }

    /**
     * A service sub-interface that is used for setting text recognition parameters.<br>
     * An instance of one is returned by the {@link #getTextRecognitionSettings() getTextRecognitionSettings} method.
     */
    public interface TextRecognitionSettings {
    
        /**
         * Specifies languages which will be used to recognize the text.
         * 
         * @param languages
         *            The array of languages that will be used for text recognition.
         *            You can use a single language as well.
         */
        void setRecognitionLanguage(Language... languages);

        /**
         * Specifies a rectangular area of interest.<br>
         * The content of the specified area will be recognized.<br>
         * The content located outside the area of interest will not be recognized at all.
         * 
         * @param area
         *            <b>null</b> means that the entire image should be recognized.
         */
        void setAreaOfInterest(Rect area);

        /**
         * Specifies whether the service should detect the text orientation when
         * recognizing text.
         * 
         * @param enable
         *            If <b>true</b> text orientation is calculated before recognition.
         *            If <b>false</b> text orientation is not calculated in any case.
         */
        void setTextOrientationDetectionEnabled(Boolean enable);
    }

    /**
     * A service sub-interface that is used for setting parameters of extended settings.<br>
     * An instance of one is returned by the {@link #getExtendedSettings() getExtendedSettings} method.
     */
    public interface ExtendedSettings {

        /**
         * Sets value of a named property.<br>
         * Named property is an optional property which may have different values.
         *
         * @param name
         *            The property name.
         * @param value
         *            The property value.
         */
        void setNamedProperty(String name, Object value);
    }

    /**
     * Returns an interface enabling you to set up parameters for recognition performance.
     * 
     * @return The {@link ProcessingSettings ProcessingSettings} parameters.
     */
    ProcessingSettings getProcessingSettings();

    /**
     * Returns an interface for setting up parameters for text recognition.
     * 
     * @return The {@link TextRecognitionSettings TextRecognitionSettings} parameters.
     */
    TextRecognitionSettings getTextRecognitionSettings();

    /**
     * Returns an interface for setting up named parameters.
     * 
     * @return The {@link ExtendedSettings ExtendedSettings} parameters.
     */
    ExtendedSettings getExtendedSettings();

    /**
     * Recognizes an image synchronously.
     * 
     * @param image
     *            A <b>Bitmap</b> object for recognition.
     * @param callback
     *            Information about the current recognition status and what is recognized can be
     *            obtained through this callback.<br>
     *            The callback may cancel the recognition.
     * 
     * @return An array of blocks of recognized text.
     */
    TextBlock[] recognizeText(Bitmap image, TextRecognitionCallback callback);

    /**
     * Sets a dictionary file for translation.
     * 
     * @param dictionaryPath
     *            The path to the dictionary file.
     */
    void setTranslationDictionary(String dictionaryPath);

    /**
     * Translated text.<br>
     * The status of translation of a particular character is indicated by the
     * <b>Mapping</b> parameter.<br>
     */
    public final class TranslationResult {
        /** 
         * The translated text.
         */
        public final String TranslatedText;
        
        /** 
         * The text translation map.
         */
        public final int[] Mapping;
        
        /**
         * The parameters share the field names, so the this. qualifier is what assigns the fields.
         * Both values are stored as passed, without any check.
         */
        public TranslationResult(String TranslatedText, int[] Mapping) {
            this.TranslatedText = TranslatedText;
            this.Mapping = Mapping;
        }
    }

    /**
     * Translates the supplied text.
     * 
     * @param sourceText
     *            The text to translate.
     *
     * @return The <b>TranslationResult</b> object containing the translated text
     *         and a map of the original and translated characters.
     */
    TranslationResult translate(String sourceText) throws IOException;

    /**
     * Releases all resources including engine resources.
     */
    public void close();
}
