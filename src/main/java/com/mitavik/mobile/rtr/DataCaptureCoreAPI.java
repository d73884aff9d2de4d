/*
 * Extracts business-card data fields from a bitmap through a recognition engine. The setters store
 * options and call invalidate, which closes the cached RecognitionManager. The next
 * extractDataFromImage call then builds a new manager from the current languages, thread count and
 * orientation flag. Recognition progress, warnings and detected rotation are passed to the
 * caller's Callback. Each recognized field becomes a DataField tree through the two
 * createDataField overloads, and errors raised during recognition go to callback.onError instead
 * of being thrown.
 */
package com.mitavik.mobile.rtr;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.mitavik.mobile.ocr4.IRecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionConfiguration;
import com.mitavik.mobile.ocr4.RecognitionContextHolder;
import com.mitavik.mobile.ocr4.RecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionManager;
import com.mitavik.mobile.ocr4.UserRecognitionLanguage;
import com.mitavik.mobile.ocr4.layout.MocrBcrComponent;
import com.mitavik.mobile.ocr4.layout.MocrBcrField;
import com.mitavik.mobile.ocr4.layout.MocrBusinessCard;
import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrPrebuiltLayoutInfo;
import com.mitavik.mobile.ocr4.layout.MocrTextLine;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

/**
 * One object serves as all three settings interfaces, because the getters return this, so every
 * settings view changes the same fields.
 */
public class DataCaptureCoreAPI implements
      IDataCaptureCoreAPI,
      IDataCaptureCoreAPI.ProcessingSettings,
      IDataCaptureCoreAPI.ExtendedSettings,
      IDataCaptureCoreAPI.DataCaptureSettings
{
   public EngineImpl engine;
   /**
    * Built-in languages, used only when no custom languages are set; the constructor starts them
    * with English alone.
    */
   public HashSet<RecognitionLanguage> languages;
   /**
    * Custom languages and their pattern name must be both set or both null; a mismatch makes the
    * next extraction report an IllegalArgumentException through callback.onError.
    */
   public HashSet<IRecognitionLanguage> userLanguages;
   public String userLanguagesPatternFilename;
   public String profile = "BusinessCards";
   /**
    * Cached manager; null means the next extraction must build one from the current settings.
    */
   public RecognitionManager recognitionManager;
   /**
    * Zero means the manager gets one thread per available processor.
    */
   public int numberOfProcessingThreads = 0;
   public Boolean textOrientationDetectionEnabled = true;

   public static final String PATTERN_FILE_EXTENSION = ".rom";

   public DataCaptureCoreAPI(EngineImpl engine)
   {
      this.engine = engine;

      languages = new HashSet<RecognitionLanguage>(1);
      languages.add(RecognitionLanguage.English);
   }

   /**
    * Collects the four corners of every line's rectangle, so three lines give 12 points, and lets
    * the manager reduce them to one field quadrangle; it needs recognitionManager to be non-null,
    * which holds during extraction.
    */
   private Point[] calculateFieldQuadrangle(Collection<MocrTextLine> textLines)
   {
      int sourceQuadSize = 0;
      for (MocrTextLine textLine : textLines) {
         sourceQuadSize += 4;
      }

      Point[] sourceQuad = new Point[sourceQuadSize];

      int i = 0;
      for (MocrTextLine textLine : textLines) {
         Point[] quad = RecognitionCoreAPI.rectToQuad(textLine.getRect());
         for (int j=0; j<4; ++j) {
            sourceQuad[i++] = quad[j];
         }
      }

      return recognitionManager.calculateFieldQuadrangle(sourceQuad);
   }

   /**
    * Puts a space before each uppercase character except the first, so "JobTitle" becomes "Job
    * Title"; an id with no inner capitals, or an empty one, is returned unchanged.
    */
   public static String componentIdToName(String componentId)
   {
      boolean toSplit = false;
      StringBuilder stringBuilder = new StringBuilder(2*componentId.length());
      for (int i=0; i<componentId.length(); ++i) {
         char c = componentId.charAt(i);
         if ((i > 0) && Character.isUpperCase(c)) {
            stringBuilder.append(' ');
            toSplit = true;
         }
         stringBuilder.append(c);
      }

      return toSplit ? stringBuilder.toString() : componentId;
   }

   /**
    * Calling this with no cached manager does nothing, so setters may call it freely.
    */
   private void invalidate()
   {
      if (recognitionManager != null) {
         recognitionManager.close();
         recognitionManager = null;
      }
   }

   /**
    * Expects a file name ending in ".rom" on the first line, then one "name:id" or
    * "name:id:NoDictionary" per line; for example "p.rom\nA:5\nB:7:NoDictionary" gives pattern
    * name "p" and two languages.
    */
   private void setCustomRecognitionLanguages(String languagesId)
   {
      String[] tokens = languagesId.split("\\n");

      if (tokens.length < 2)
         throw new IllegalArgumentException("Wrong language config: no language selected or rom file presented");

      String thisPatternFileName = tokens[0];

      if (!thisPatternFileName.endsWith(PATTERN_FILE_EXTENSION))
         throw new IllegalArgumentException("Wrong patterns file name");

      // Removes the extension, so "p.rom" becomes "p".
      String thisPatternsName = thisPatternFileName.substring(0, thisPatternFileName.length() - PATTERN_FILE_EXTENSION.length());
      HashSet<IRecognitionLanguage> newLanguages = new HashSet<IRecognitionLanguage>();
      HashSet<Integer> gotIds = new HashSet<Integer>();

      for (int i = 1; i < tokens.length; ++i)
      {
         String line = tokens[i];
         String[] token = line.split(":");
         // Line numbers in these messages count from 1, the first language line after the file
         // name.
         if (token.length < 2 || token.length > 3)
            throw new IllegalArgumentException(String.format("Wrong numbers of tokens in language described in line %d", i));

         Integer id;
         try {
            id = Integer.valueOf(token[1]);
         } catch (NumberFormatException e) {
            throw new IllegalArgumentException(String.format("Wrong language id described in line %d", i));
         }

         boolean noDictionary = false;
         if (token.length == 3)
         {
            if (!token[2].equals("NoDictionary"))
               throw new IllegalArgumentException(String.format("Wrong language description in line %d", i));

             noDictionary = true;
         }

         // Two lines with the same numeric id are rejected even when their names differ.
         if (gotIds.contains(id))
             throw new IllegalArgumentException("Duplicate language ids");

         gotIds.add(id);
         // With NoDictionary the language gets a null name instead of token[0].
         IRecognitionLanguage lang = new UserRecognitionLanguage(id, noDictionary ? null : token[0]);
         newLanguages.add(lang);
      }

      // The fields change only after every line has passed validation, so a bad config leaves the
      // previous languages in place.
      userLanguagesPatternFilename = thisPatternsName;
      userLanguages = newLanguages;
      invalidate();
   }

   @Override
   public void setTextOrientationDetectionEnabled(Boolean value)
   {
      textOrientationDetectionEnabled = value;
      invalidate();
   }

   @Override
   public void close()
   {
      invalidate();
   }

   /**
    * Builds the text by appending each character's unicode in order and keeps a CharInfo with
    * rectangle, quadrangle and attributes for each character; the field quadrangle comes from the
    * line's rectangle.
    */
   public DataField createDataField(String type, String name, MocrTextLine textLine,
         DataField[] children)
   {
      Collection<MocrCharacter> charactersSource = textLine.getCharacters();
      CharInfo[] characters = new CharInfo[charactersSource.size()];
      StringBuilder text = new StringBuilder(characters.length);

      int index = 0;
      for (MocrCharacter chi: charactersSource) {
         text.append(chi.getUnicode());

         Rect rect = chi.getRect();
         characters[index++] = new CharInfo(rect, RecognitionCoreAPI.rectToQuad(rect), chi.getAttributes());
      }

      return new DataField(type, name, text.toString(),
            RecognitionCoreAPI.rectToQuad(textLine.getRect()), characters, children);
   }

   /**
    * Components become child fields through this overload with their own lines; a field with
    * several lines gets one quadrangle for all of them and no per-character data; textLines must
    * hold at least one line.
    */
   public DataField createDataField(String type, String name, String text,
         Collection<MocrBcrComponent> components, Collection<MocrTextLine> textLines)
   {
      DataField[] children = null;

      if ((components != null) && (components.size() != 0)) {
         children = new DataField[components.size()];
         int index = 0;
         for (MocrBcrComponent component: components) {
            String componentId = component.getType().toString();
            children[index++] = createDataField(componentId, componentIdToName(componentId),
                  component.getText(), null, component.getTextLines());
         }
      }

      // A field with two lines and no components gets two children with null type and name, one
      // per line.
      if (textLines.size() > 1) {
         if (children == null) {
            children = new DataField[textLines.size()];
            int index = 0;
            for (MocrTextLine textLine: textLines)
               children[index++] = createDataField(null, null, textLine, null);
         }

         return new DataField(type, name, text, calculateFieldQuadrangle(textLines),
               null, children);
      }

      // A single-line field takes its text from the recognized characters, so the text argument is
      // not used on this path.
      return createDataField(type, name, textLines.iterator().next(), children);
   }

   @Override
   public DataField[] extractDataFromImage(Bitmap image, final Callback callback)
   {
      // These argument checks happen before the try block, so they reach the caller as exceptions
      // rather than through callback.onError.
      if (image == null) {
         throw new IllegalArgumentException("The 'image' argument is null");
      }
      if (callback == null) {
         throw new IllegalArgumentException("The 'callback' argument is null");
      }

      // A profile other than "BusinessCards" returns null without calling the callback.
      if (!profile.equals("BusinessCards")) {
         return null;
      }

      try {
         // The manager is built lazily and reused until a setter invalidates it.
         if (recognitionManager == null) {
            RecognitionConfiguration configuration = new RecognitionConfiguration();

            if (userLanguages != null || userLanguagesPatternFilename != null)
            {
               // Custom languages replace the built-in set, which is passed as an empty set.
               if (userLanguages != null && userLanguagesPatternFilename != null) {
                  configuration.setRecognitionLanguages(new HashSet<RecognitionLanguage>());
                  configuration.setUserRecognitionLanguages(userLanguagesPatternFilename, userLanguages);
               } else {
                  throw new IllegalArgumentException("Arguments 'userLanguages' and 'userPatternsName' must be both null or both not null");
               }
            } else {
               configuration.setRecognitionLanguages(languages);
            }
            configuration.setImageResolution(0);
            // 2 enables automatic text orientation detection
            configuration.setImageProcessingOptions(textOrientationDetectionEnabled ? 2 : 0);
            configuration.setRecognitionConfidenceLevel(
                  RecognitionConfiguration.RecognitionConfidenceLevel.LEVEL3);

            recognitionManager = engine.instance().getRecognitionManager(configuration);
            // The thread count is applied only when the manager is created, which is why
            // setProcessingThreadsCount invalidates.
            recognitionManager.setRecognizerThreadsCount(numberOfProcessingThreads > 0 ?
                  numberOfProcessingThreads :
                  Runtime.getRuntime().availableProcessors());
         }

         RecognitionManager.RecognitionCallback managerCallback =
               new RecognitionManager.RecognitionCallback()
               {
                  @Override
                  public boolean onRecognitionProgress(int progressPercent, RecognitionManager.RecognitionWarning warning)
                  {
                     Warning uiWarning = null;

                     // Warning kinds not listed here reach the callback as null.
                     switch (warning)
                     {
                        case ProbablyBadImage:
                           uiWarning = Warning.ProbablyLowQualityImage;
                           break;
                        case ProbablyWrongLanguages:
                           uiWarning = Warning.ProbablyWrongLanguage;
                           break;
                        case SureWrongLanguages:
                           uiWarning = Warning.WrongLanguage;
                           break;
                        case SmallTextSize:
                           uiWarning = Warning.TextTooSmall;
                           break;
                        case SlowRecognition:
                           uiWarning = Warning.RecognitionIsSlow;
                           break;
                     }

                     // The callback's return value is passed straight back to the manager.
                     return callback.onProgress(progressPercent, uiWarning);
                  }

                  @Override
                  public void onRotationTypeDetected(RecognitionManager.RotationType rotation)
                  {
                     // Maps UPSIDE_DOWN to 180, CLOCKWISE to 270 and COUNTERCLOCKWISE to 90; any
                     // other rotation reports 0.
                     int angle = 0;

                     switch (rotation)
                     {
                        case UPSIDE_DOWN:
                           angle = 180;
                           break;
                        case CLOCKWISE:
                           angle = 270;
                           break;
                        case COUNTERCLOCKWISE:
                           angle = 90;
                           break;
                     }

                     callback.onTextOrientationDetected(angle);
                  }

                  @Override
                  public void onPrebuiltWordsInfoReady(MocrPrebuiltLayoutInfo prebuiltLayoutInfo)
                  {
                     // Nothing to do
                  }
               };


         MocrBusinessCard mocrBusinessCard = recognitionManager.recognizeBusinessCard(image,
             managerCallback);

         // An empty recognition result returns null without reporting an error.
         if (mocrBusinessCard == null) {
            return null;
         }

         // Fields keep the order in which the business card returns them, and each one becomes a
         // top-level DataField.
         Collection<MocrBcrField> bcrFields = mocrBusinessCard.getBcrFields();
         DataField[] fields = new DataField[bcrFields.size()];
         int i = 0;
         for (MocrBcrField bcrField : bcrFields) {
            String fieldId = bcrField.getType().toString();
            fields[i++] = createDataField(fieldId, componentIdToName(fieldId),
                  bcrField.getText(), bcrField.getComponents(), bcrField.getTextLines());
         }

         return fields;
      } catch(Engine.LicenseException e) {
         callback.onError(e);
      } catch(Exception e) {
         callback.onError(e);
      }

      return null;
   }

   @Override
   public IDataCaptureCoreAPI.ProcessingSettings getProcessingSettings()
   {
      return this;
   }

   @Override
   public IDataCaptureCoreAPI.ExtendedSettings getExtendedSettings()
   {
      return this;
   }

   @Override
   public IDataCaptureCoreAPI.DataCaptureSettings getDataCaptureSettings()
   {
      return this;
   }

   @Override
   public int getProcessingThreadsCount()
   {
      return numberOfProcessingThreads;
   }

   @Override
   public void setProcessingThreadsCount(int threadsCount)
   {
      // Accepts 0 to 64 and invalidates only when the count changes, so setting the same value
      // keeps the cached manager.
      if (threadsCount < 0 || threadsCount > 64) {
         throw new IllegalArgumentException("EXPECTED threadsCount >= 0 AND threadsCount <= 64");
      }
      if (numberOfProcessingThreads != threadsCount) {
         numberOfProcessingThreads = threadsCount;
         invalidate();
      }
   }

   @Override
   public void setProfile(String profile)
   {
      // Only "BusinessCards" is accepted, and even that invalidates the manager again.
      if (!Objects.equals(profile, "BusinessCards")) {
         throw new IllegalArgumentException();
      }
      this.profile = profile;
      invalidate();
   }

   @Override
   public void setRecognitionLanguage(Language... languages)
   {
      // An empty result from the conversion is rejected, so the built-in set is never empty.
      HashSet<RecognitionLanguage> instance = RecognitionCoreAPI.createSetOfRecognitionLanguages(languages);
      if (instance.size() == 0) {
         throw new IllegalArgumentException();
      }
      this.languages = instance;
      invalidate();
   }

   /**
    * Supports only "CustomRecognitionLanguages"; a null value clears the custom languages so
    * extraction goes back to the built-in set, and any other key throws.
    */
   @Override
   public void setNamedProperty(String key, Object value) {
      if (key == null)
         throw new IllegalArgumentException("Argument 'name' is null");

      // Maps the key to a number first, so an unknown key leaves -1 and reaches the default
      // branch.
      int opt = -1;
      switch (key) {
         case "CustomRecognitionLanguages":
            opt = 0;
            break;
      }

      switch (opt) {
         case 0: {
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
         }
         default:
            throw new IllegalArgumentException("Unknown property name");
      }
   }
}
