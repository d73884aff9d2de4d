/*
 * Runs a continuous data-capture loop on camera frames: each worker recognizes text in a frame,
 * feeds it to a shared frame merger, and turns the merged text areas into data fields that are
 * posted to the callback through the handler. The scheme is fixed either in the constructor from a
 * built-in name, which sets languages, text-finder options and document type, or later through the
 * profile builder, whose checkAndApply validates one custom scheme with one regex field and copies
 * it into the service fields. The merger is created lazily by the first worker that needs it,
 * under a lock on the service, and is closed and cleared on invalidate or stop so a later frame
 * rebuilds it. Workers compare their own invalidate counter with the service's to know when to
 * rebuild their recognizer and when to drop a frame recognized before an invalidation.
 */
package com.mitavik.mobile.rtr;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import com.mitavik.mobile.ocr4.FrameMerger;
import com.mitavik.mobile.ocr4.FrameMerger.DataCaptureDocumentType;
import com.mitavik.mobile.ocr4.FrameMergerResult;
import com.mitavik.mobile.ocr4.NV21Image;
import com.mitavik.mobile.ocr4.RecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionManager;
import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrTextAreaOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextLine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * The service is its own ExtendedSettings object; the public fields below are what the profile
 * builder writes and what workers and createMerger read.
 */
public class DataCaptureService extends RecognitionService implements IDataCaptureService, IDataCaptureService.ExtendedSettings {
  /**
   * Set only for the Simple1 scheme and handed to the merger as reference points; null for every
   * other scheme.
   */
  public Collection<MocrCharacter[]> referenceText;
  /**
   * Extra rectangles for the merger, also set only by Simple1.
   */
  public Collection<Rect> rectsToExtract;
  /**
   * Shared by all workers; they create it under the service lock and add frames to it under the
   * same lock, while doInvalidate and doOnStop close it and set it back to null.
   */
  public FrameMerger merger;
  /**
   * Must be non-blank before a worker starts, or doWork throws; set by a built-in scheme in the
   * constructor or by checkAndApply.
   */
  public String schemeId;
  public String schemeName;
  /**
   * The custom fields are filled only by checkAndApply for a custom scheme; the regex and
   * predicate go to the merger, the id and name label each result field.
   */
  public String customFieldId;
  public String customFieldName;
  public String customRegExp;
  public IDataCaptureProfileBuilder.Predicate<String> customOnValidate;
  /**
   * Decides how merged areas become fields; None until a scheme is set, and checkAndApply reads it
   * to allow a builder with no schemes only when it is BCR.
   */
  public DataCaptureDocumentType documentType = DataCaptureDocumentType.None;
  public boolean enableVerticalText = false;
  /**
   * Rotation passed to the recognizer; only Passport_RU sets it to 90, and applying a custom
   * scheme resets it to 0.
   */
  public int verticalEuropeanRotation = 0;
  /**
   * Languages for both the recognizer and the merger; null until the constructor gets a scheme
   * name or checkAndApply runs.
   */
  public HashSet<RecognitionLanguage> languages;

  @Override
  public IDataCaptureProfileBuilder configureDataCaptureProfile() {
    return new DataCaptureProfileBuilder();
  }

  /**
   * As an inner class the builder reads and writes the enclosing service fields directly when
   * checkAndApply runs.
   */
  public class DataCaptureProfileBuilder implements IDataCaptureProfileBuilder {

    public class FieldBuilder implements IFieldBuilder
    {
      public String Id;
      public String Name;
      public String RegExp;
      public Predicate<String> OnValidate;
      /**
       * The id is stored untrimmed, so leading or trailing spaces make check reject it through
       * checkId.
       */
      public FieldBuilder(String id) { Id = id; }

      @Override
      public IFieldBuilder setName(String name) {
        // Null or blank names throw IllegalArgumentException; otherwise the trimmed name is kept,
        // so "  Total " becomes "Total".
        if (name != null && name.trim().length() != 0)
        {
          Name = name.trim();
          return this;
        }
        throw new IllegalArgumentException("Not a valid name.");
      }

      @Override
      public IFieldBuilder setRegEx(String regEx) {
        // Null stays null, and an all-blank string trims to empty; check rejects both.
        this.RegExp = regEx != null ? regEx.trim() : null;
        return this;
      }

      @Override
      public IFieldBuilder setOnValidate(Predicate<String> predicate) {
        OnValidate = predicate;
        return this;
      }

      /**
       * Called from SchemeBuilder.check during checkAndApply. Pattern.compile throws
       * PatternSyntaxException for an invalid expression, and that exception leaves checkAndApply
       * as it is, not as ProfileCheckException.
       */
      public void check() {
        checkId(Id);

        // currently implemented only regexp fields
        if (RegExp == null || RegExp.length() == 0)
          throw new ProfileCheckException("Only fields matched by regular expressions are currently supported.");

        //check regexp
        Pattern.compile(RegExp);
      }
    }

    public class SchemeBuilder implements ISchemeBuilder
    {
      public String Id;
      public String Name;
      public ArrayList<FieldBuilder> Fields = new ArrayList<FieldBuilder>();
      /**
       * The id arrives already trimmed by addScheme.
       */
      public SchemeBuilder(String id) { Id = id; }

      @Override
      public ISchemeBuilder setName(String name) {
        if (name == null || name.trim().length() == 0)
          throw new IllegalArgumentException("Not a valid name");

        this.Name = name.trim();
        return this;
      }

      @Override
      public IFieldBuilder addField(String id) {
        if (id == null || id.length() == 0)
          throw new IllegalArgumentException("Not a valid field id.");

        final FieldBuilder field = new FieldBuilder(id);
        Fields.add(field);
        return getField();
      }

      private FieldBuilder getField() {
        // Fields is not empty when this runs: addField appends first, and checkAndApply calls it
        // only after check has required exactly one field.
        return Fields.get(Fields.size() - 1);
      }

      /**
       * Exactly one field is accepted; zero and two or more both throw ProfileCheckException
       * naming the scheme id.
       */
      public void check() {
        checkId(Id);

        // currently implemented only one field per schema
        if (Fields.size() == 0)
          throw new ProfileCheckException(String.format("Scheme %s is empty.", Id));
        else if (Fields.size() != 1)
          throw new ProfileCheckException(String.format("Scheme %s. Only one field per scheme is currently supported.", Id));

        for (FieldBuilder f : Fields)
          f.check();
      }
    }

    /**
     * An id must look like a Java identifier: first character an identifier start, the rest
     * identifier parts. For example "Phone1" and "_x" pass, while "1Phone", "my-field" and the
     * empty string fail.
     */
    private void checkId(String id) {
      boolean idIsValid = id.length() > 0;
      for (int i = 0; i < id.length(); i++) {
        char ch = id.charAt(i);
        if (i == 0 ? !Character.isJavaIdentifierStart(ch) : !Character.isJavaIdentifierPart(ch)) {
          idIsValid = false;
          break;
        }
      }
      if (!idIsValid) {
        throw new ProfileCheckException(String.format("Not a valid id: %s.", id));
      }
    }

    /**
     * Filled in call order by addScheme and read by checkAndApply.
     */
    public ArrayList<SchemeBuilder> Schemes = new ArrayList<SchemeBuilder>();
    public HashSet<RecognitionLanguage> RecognitionLanguages;


    @Override
    public ISchemeBuilder addScheme(String id) {
      // Blank ids fail here; the stored id is trimmed, so " inv " becomes "inv".
      if (id == null || id.trim().length() == 0)
        throw new IllegalArgumentException(String.format("Scheme Id: %s is empty.", id));

      Schemes.add(new SchemeBuilder(id.trim()));
      return getScheme();
    }

    private SchemeBuilder getScheme() {
      return Schemes.get(Schemes.size() - 1);
    }

    @Override
    public IDataCaptureProfileBuilder setRecognitionLanguage(Language... languages) {
      // An empty resulting set throws IllegalArgumentException; a later call replaces the earlier
      // choice instead of adding to it.
      HashSet<RecognitionLanguage> set = RecognitionCoreAPI.createSetOfRecognitionLanguages(languages);
      if (set.size() == 0)
        throw new IllegalArgumentException();

      RecognitionLanguages = set;
      return this;
    }

    @Override
    public void checkAndApply() {
      // documentType here is the service field set by the constructor: a BCR service takes no
      // schemes, any other needs exactly one.
      if (documentType == DataCaptureDocumentType.BCR) {
          if (Schemes.size() != 0) {
              throw new ProfileCheckException("Not supported.");
          }
      } else {
          if (Schemes.size() == 0)
              throw new ProfileCheckException("Profile is empty.");
          // currently implemented only one scheme per profile
          else if (Schemes.size() != 1)
              throw new ProfileCheckException("Only one scheme per profile is currently supported.");
      }
      // Every check finishes before any service field is written, so a failing profile leaves the
      // service settings unchanged.
      for (SchemeBuilder s : Schemes)
        s.check();


      // Without a language choice the service falls back to English alone.
      if (RecognitionLanguages != null && RecognitionLanguages.size() > 0) {
        languages = RecognitionLanguages;
      } else {
        languages = new HashSet<RecognitionLanguage>();
        languages.add(RecognitionLanguage.English);
      }

      // Only a profile with a scheme switches the service to Custom; for BCR just the languages
      // change.
      if (Schemes.size() == 1) {
        documentType = DataCaptureDocumentType.Custom;

        final SchemeBuilder scheme = getScheme();
        schemeId = scheme.Id;
        // The name falls back to the id, so scheme "Invoice" with no name gets schemeName
        // "Invoice"; the field name below follows the same rule.
        schemeName = scheme.Name != null && scheme.Name.length() > 0 ? scheme.Name : scheme.Id;

        final FieldBuilder field = scheme.getField();
        customFieldId = field.Id;
        customFieldName = field.Name != null && field.Name.length() > 0 ? field.Name : field.Id;
        customRegExp = field.RegExp;
        customOnValidate = field.OnValidate;

        // Reset predefined scheme settings
        verticalEuropeanRotation = 0;
        // Without this, text-finder bits from a built-in scheme chosen in the constructor would
        // still reach the recognizer built for the custom scheme.
        findTextExtendedOptions = 0;
      }
    }
  }

  @Override
  public ExtendedSettings getExtendedSettings() {
    // Changes made through the returned object land on this service's own fields.
    return this;
  }

  /**
   * Thrown for an unknown scheme name in the constructor and for an unconfigured scheme in doWork.
   */
  public static class BadSchemeException extends Exception {
    public BadSchemeException(String s) {
      super(s);
    }
  }

  public DataCaptureService(
          Context context,
          EngineImpl engine,
          String scheme,
          IRecognitionService.Callback callback) throws BadSchemeException {

    super(context, engine, callback);
    // A null or blank scheme leaves languages, schemeId and documentType unset; a profile must
    // then be applied before workers run.
    if (scheme != null && scheme.trim().length() > 0) {
      languages = new HashSet<RecognitionLanguage>();

      // findTextExtendedOptions values are bit flags of the text finder
      if (scheme.equals("Passport_RU")) {
        schemeId = scheme;
        languages.add(RecognitionLanguage.Passport_RU);
        languages.add(RecognitionLanguage.Passport_RU_RegExp);
        languages.add(RecognitionLanguage.Passport_RU_Numbers);
        findTextExtendedOptions = 95;
        enableVerticalText = true;
        verticalEuropeanRotation = 90;
        documentType = DataCaptureDocumentType.Passport_RU;
      }
      else if (scheme.equals("IBAN")) {
        schemeId = scheme;
        languages.add(RecognitionLanguage.English);
        documentType = DataCaptureDocumentType.IBAN;
      }
      else if (scheme.equals("MRZ")) {
        schemeId = scheme;
        findTextExtendedOptions = 18;
        languages.add(RecognitionLanguage.MRZ);
        documentType = DataCaptureDocumentType.MRZ;
      }
      else if (scheme.equals("DriverLicense_RU")) {
        schemeId = scheme;
        languages.add(RecognitionLanguage.Russian);
        languages.add(RecognitionLanguage.English);
        findTextExtendedOptions = 26;
        // The name DriverLicense_RU selects the DriverLicense_RU_New document type.
        documentType = DataCaptureDocumentType.DriverLicense_RU_New;
      }
      else if (scheme.equals("Simple1")) {
        // Reference points of the text in the document
        documentType = DataCaptureDocumentType.FieldsByIndex;
        schemeId = scheme;
        languages = new HashSet<RecognitionLanguage>();
        languages.add(RecognitionLanguage.English);
        // Five character groups, each character carrying an image rectangle and its expected
        // Unicode value; createMerger hands them to the merger unchanged.
        referenceText = new ArrayList<MocrCharacter[]>(5);
        MocrCharacter[] chars = new MocrCharacter[2];
        chars[0] = new MocrCharacter();
        chars[0].setRect(275, 389, 293, 408);
        chars[0].setUnicode('V');
        chars[1] = new MocrCharacter();
        chars[1].setRect(293, 389, 308, 408);
        chars[1].setUnicode('P');
        referenceText.add(chars);
        chars = new MocrCharacter[2];
        chars[0] = new MocrCharacter();
        chars[0].setRect(245, 438, 256, 453);
        chars[0].setUnicode('p');
        chars[1] = new MocrCharacter();
        chars[1].setRect(256, 446, 260, 450);
        chars[1].setUnicode('.');
        referenceText.add(chars);
        chars = new MocrCharacter[4];
        chars[0] = new MocrCharacter();
        chars[0].setRect(306, 488, 313, 502);
        chars[0].setUnicode('1');
        chars[1] = new MocrCharacter();
        chars[1].setRect(315, 488, 326, 503);
        chars[1].setUnicode('8');
        chars[2] = new MocrCharacter();
        chars[2].setRect(326, 488, 333, 502);
        chars[2].setUnicode('1');
        chars[3] = new MocrCharacter();
        chars[3].setRect(336, 487, 346, 502);
        chars[3].setUnicode('0');
        referenceText.add(chars);
        chars = new MocrCharacter[3];
        chars[0] = new MocrCharacter();
        chars[0].setRect(342, 508, 354, 524);
        chars[0].setUnicode('S');
        chars[1] = new MocrCharacter();
        chars[1].setRect(354, 512, 364, 524);
        chars[1].setUnicode('a');
        chars[2] = new MocrCharacter();
        chars[2].setRect(364, 512, 374, 523);
        chars[2].setUnicode('n');
        referenceText.add(chars);
        chars = new MocrCharacter[2];
        chars[0] = new MocrCharacter();
        chars[0].setRect(441, 508, 454, 523);
        chars[0].setUnicode('C');
        chars[1] = new MocrCharacter();
        chars[1].setRect(454, 508, 466, 523);
        chars[1].setUnicode('A');
        referenceText.add(chars);

        // Rectangles to extract:
        rectsToExtract = new ArrayList<Rect>(2);
        rectsToExtract.add(new Rect(240, 300, 610, 340));
        rectsToExtract.add(new Rect(340, 460, 520, 485));
      }
      else if (scheme.equals("BusinessCards")) {
        schemeId = scheme;
        // schemeId is set here, so a profile applied later must add no scheme and can only change
        // languages.
        documentType = DataCaptureDocumentType.BCR;
        languages.add(RecognitionLanguage.English);
        findTextExtendedOptions = 16;
      }
      else {
        // Names are matched exactly and case-sensitively, so "iban" ends up here.
        throw new BadSchemeException("Unknown scheme name");
      }
    }
  }

  /**
   * Uses the current area of interest and settings. An IOException from here is caught by the
   * worker loop and reported through postOnError.
   */
  public void createMerger() throws IOException {
    merger = getEngine().instance().getFrameMerger(
            areaOfInterest,
            referenceText,  // reference points
            rectsToExtract, // additional areas to extract
            customRegExp,
            customOnValidate,
            null,
            documentType,
            languages);
  }

  @Override
  public Worker doCreateWorker(int workerNumber) {
    return new Worker(workerNumber);
  }

  @Override
  public void doInvalidate() {
    // Closing and nulling makes the next worker frame create a new merger from the current
    // settings.
    if (merger != null) {
      merger.close();
      merger = null;
    }
  }

  @Override
  public void doOnStop() {
    // Same release as doInvalidate, so a stopped service holds no merger.
    if (merger != null) {
      merger.close();
      merger = null;
    }
  }

  public class Worker extends RecognitionService.Worker {

    public Worker(int workerNumber) {
      super(workerNumber);
    }

    /**
     * Service counter value seen when this worker last built its recognizer; a mismatch means the
     * service was invalidated since.
     */
    public int invalidateCounter = 0;

    @Override
    public void doWork() throws BadSchemeException {
      // A service built with a blank scheme and never given a profile fails here before any frame
      // is read.
      if (schemeId == null || schemeId.trim().length() == 0)
        throw new BadSchemeException("Scheme not configured");
      else {
        dataCapture();
      }
    }

    /**
     * Loops one frame per pass until interrupted or a license error: recognize, merge under the
     * service lock, build fields, post them. Other exceptions are reported and the loop goes on
     * with the next frame.
     */
    private void dataCapture() {
      RecognitionManager recognizer = null;
      try {
        for (;;) {
          try {
            checkIsInterrupted();

            // Rebuilds on the first pass and whenever the service counter moved, closing the old
            // recognizer first so each worker holds only one.
            if (recognizer == null || DataCaptureService.this.invalidateCounter != invalidateCounter) {
              if (recognizer != null)
                recognizer.close();
              recognizer = createRecognitionManager(
                      languages,
                      null,
                      null,
                      enableVerticalText,
                      verticalEuropeanRotation,
                      findTextExtendedOptions
              );
              invalidateCounter = DataCaptureService.this.invalidateCounter;
            }
            RecognitionManager finalRecognizer = recognizer;

            // Double-checked creation: the outer test skips the lock on most frames, the inner one
            // keeps two workers from both creating a merger.
            if (merger == null)
              synchronized (DataCaptureService.this) {
                if (merger == null)
                  createMerger();
            }

            NV21Image source = getNextImage();
            checkIsInterrupted();

            // Used only for the debug info attached below.
            boolean small = currentImageId != null && recognizer.isSearchSmallTextModeEnabled();
            MocrTextAreasOnPhoto areasOnPhoto = null;
            MocrLayout layout = null;
            RecognitionCallback recognitionCallback = new RecognitionCallback();

            // Document analysis recognizes a layout inside the area of interest; otherwise text
            // areas are searched on the video frame. Only one of layout and areasOnPhoto gets a
            // value.
            if (shouldUseDaToFindText) {
              layout = recognizer.recognizeText(
                                  source,
                                  getMocrImageRegionFromAreaOfInterest(),
                                  recognitionCallback
                               );
            }
            else
            {
              areasOnPhoto = recognizer.findTextOnVideo(source, false, recognitionCallback);
            }

            // Stays empty unless the lock block runs, yet still goes to the debug info.
            String prevImageIdLocal = "";
            FrameMergerResult.MergeConfidenceStatus mergedStatus = null;
            MocrTextAreasOnPhoto result_areasOnPhoto = null;
            // Shadows the service field: this is the type the merger reports for the current
            // result, or None without a merger.
            DataCaptureDocumentType documentType = DataCaptureDocumentType.None;
            boolean invalidated;

            try {
              checkIsInterrupted();
              synchronized (DataCaptureService.this) {
                // Checked under the lock so a frame recognized before an invalidation is dropped
                // instead of being merged.
                invalidated = invalidateCounter != DataCaptureService.this.invalidateCounter;
                if (!invalidated) {
                  // prevImageId moves forward only for frames that are not dropped.
                  prevImageIdLocal = prevImageId;
                  prevImageId = currentImageId;

                  if (merger != null) {
                    // frameId rises by one per merged frame and is shared by all workers through
                    // the lock.
                    frameId++;
                    if (shouldUseDaToFindText) {
                      merger.addFrame(layout, frameId);
                    }
                    else {
                      merger.addFrame(areasOnPhoto, frameId);
                    }
                    FrameMergerResult result2 = merger.getResultAsAreasOnPhoto();

                    result_areasOnPhoto = result2.getAreasOnPhoto();
                    mergedStatus = result2.getStatus();
                    documentType = result2.getDataCaptureDocumentType();
                  }
                  else {
                    // A layout cannot be passed through without the merger, so that mode throws;
                    // the catch below reports it.
                    if (shouldUseDaToFindText)
                      throw new RuntimeException("Document analysis works only with the merger enabled");

                    result_areasOnPhoto = areasOnPhoto;
                    mergedStatus = FrameMergerResult.MergeConfidenceStatus.MCS_Tentative;
                    documentType = DataCaptureDocumentType.None;
                  }
                }
              }
            } finally {
              // Runs even if the lock block threw or the frame was dropped, but only when an image
              // id is set and areas were searched on video.
              if (currentImageId != null && !shouldUseDaToFindText) {
                attachDebugInfo(small, areasOnPhoto, prevImageIdLocal,
                                mergedStatus, result_areasOnPhoto);
              }
            }

            // Dropped frames post nothing; the next pass rebuilds the recognizer because the
            // counters differ.
            if (invalidated)
              continue;

            checkIsInterrupted();

            DataField[] fields;
            DataCapture.DataScheme scheme = null;
            // No areas yet: posts NotReady with no scheme and no fields.
            if (result_areasOnPhoto == null || result_areasOnPhoto.getTextAreas() == null) {
                postOnProcessed(null, null, FrameMergerResult.MergeConfidenceStatus.MCS_NotReady,
                        RecognitionManager.RecognitionWarning.NoWarning);
            }
            else {
              // Go through the found text areas
              int numberOfAreas = result_areasOnPhoto.getTextAreas().size();

              ArrayList<DataField> list = new ArrayList<DataField>(numberOfAreas);
              int areaNumber = 0;
              // areaNumber counts every area in merger order, including those the last branch
              // drops.
              for (MocrTextAreaOnPhoto area : result_areasOnPhoto.getTextAreas()) {
                Point quadrangle[] = new Point[4];

                for (int coordinateNumber = 0; coordinateNumber < 4; coordinateNumber++) {
                  Point point = area.getQuadrangleVertex(coordinateNumber);
                  // Each vertex is copied so the fields hold their own Point objects.
                  quadrangle[coordinateNumber] = new android.graphics.Point(point);
                }

                // None: one plain field per area, with no id or name.
                if (documentType == DataCaptureDocumentType.None) {
                  String text = area.getText();
                  list.add(new DataField(null, null, text, quadrangle, null));

                } else if (documentType == DataCaptureDocumentType.FieldsByIndex) {
                  if (scheme == null)
                    scheme = copySchemeWithIdName(DataSchemesListings.getDataSchemesForProfile(documentType)[0]);
                  // The third area, areaNumber 2, gets id FIELD_3 and name FIELD 3.
                  String fldId = String.format("FIELD_%d", areaNumber + 1), fldName = String.format("FIELD %d", areaNumber + 1);
                  String text = area.getText();
                  list.add(new DataField(fldId, fldName, text, quadrangle, null));

                } else if (documentType == DataCaptureDocumentType.Custom) {
                  // Every area becomes a field with the single custom id and name; the scheme
                  // lists just that one field.
                  final String fldId = customFieldId, fldName = customFieldName;
                  if (scheme == null)
                    scheme = createCustomSchemeWithIdNameAndField(fldId, fldName);
                  String text = area.getText();
                  list.add(new DataField(fldId, fldName, text, quadrangle, null));

                } else if (documentType == DataCaptureDocumentType.BCR) {
                  if (scheme == null)
                    scheme = copySchemeWithIdName(DataSchemesListings.getDataSchemesForProfile(documentType)[0]);

                  // Each area becomes one field named from its tag. Its children are its
                  // components if it has any, each component getting per-line children when it has
                  // more than one line; otherwise its text lines when there are more than one;
                  // otherwise none.
                  final DataCaptureUtils.NamedId nameId = DataCaptureUtils.getBcrDataFieldIdName(area.getDataCaptureFieldTag());
                  final Collection<MocrTextAreaOnPhoto> components = area.getComponents();
                  DataField[] compFields = null;
                  final Collection<MocrTextLine> textLines = area.getTextLines();
                  if (!components.isEmpty()) {
                    compFields = new DataField[components.size()];
                    int componentNumber = 0;
                    for (MocrTextAreaOnPhoto component : components) {
                      Point componentQuadrangle[] = new Point[4];
                      for (int coordinateNumber = 0; coordinateNumber < 4; coordinateNumber++) {
                        Point componentPoint = component.getQuadrangleVertex(coordinateNumber);
                        componentQuadrangle[coordinateNumber] = new android.graphics.Point(componentPoint);
                      }

                      final DataCaptureUtils.NamedId componentNameId = DataCaptureUtils.getBcrComponentIdName(component.getDataCaptureFieldTag());
                      final Collection<MocrTextLine> compTextLines = component.getTextLines();
                      DataField[] compDataFields = null;
                      if (compTextLines.size() > 1) {
                        compDataFields = new DataField[compTextLines.size()];
                        int textLineNumber = 0;
                        for (MocrTextLine line : compTextLines) {
                          String compTextLine = line.getText();
                          final Point[] lineQuadrangle = RecognitionCoreAPI.rectToQuad(line.getRect());
                          compDataFields[textLineNumber] = new DataField(null, null, compTextLine, lineQuadrangle, null);
                          textLineNumber++;
                        }
                      }

                      String text = component.getText();
                      compFields[componentNumber] = new DataField(componentNameId.Id, componentNameId.Name,
                              text, componentQuadrangle, compDataFields);
                      componentNumber++;
                    }
                  }
                  else if (textLines.size() > 1) {
                    compFields = new DataField[textLines.size()];
                    int textLineNumber = 0;
                    for (MocrTextLine line : textLines) {
                      String compTextLine = line.getText();
                      final Point[] lineQuadrangle = RecognitionCoreAPI.rectToQuad(line.getRect());
                      compFields[textLineNumber] = new DataField(null, null, compTextLine, lineQuadrangle, null);
                      textLineNumber++;
                    }
                  }
                  String text = area.getText();
                  list.add(new DataField(nameId.Id, nameId.Name, text, quadrangle, compFields));

                } else {
                  // Built-in document types use the first listed scheme as is, without renaming.
                  if (scheme == null)
                    scheme = DataSchemesListings.getDataSchemesForProfile(documentType)[0];

                  // Areas whose tag maps to no field are dropped.
                  final DataCaptureUtils.NamedId nameId = DataCaptureUtils.getDataFieldIdName(documentType, area.getDataCaptureFieldTag());

                  if (nameId != null) {
                    DataField sameDataField = null;
                    int sameDataFieldIndex = 0;
                    // Looks for an earlier field with the same id; sameDataFieldIndex ends at its
                    // position in list.
                    for (DataField listElement : list) {
                      if (listElement.Id.equals(nameId.Id)) {
                        sameDataField = listElement;
                        break;
                      }
                      sameDataFieldIndex++;
                    }

                    if (sameDataField == null) {
                      // add first field
                      String text = normalizeText(nameId.Id, area.getText());
                      list.add(new DataField(nameId.Id, nameId.Name, text, quadrangle, null));
                    }
                    else {
                      // make components or joint quadrangle
                      int existText;
                      // Components, once made, hold at least two entries, so existText 1 means the
                      // earlier field is still plain and becomes the first component.
                      if (sameDataField.Components == null) {
                        existText = 1;
                      }
                      else {
                        existText = sameDataField.Components.length;
                      }

                      DataField[] compFields = new DataField[existText + 1];
                      if (existText == 1) {
                        compFields[0] = new DataField(null, null, sameDataField.Text, sameDataField.Quadrangle, null);
                      }
                      else {
                        System.arraycopy(sameDataField.Components, 0, compFields, 0, existText);
                      }

                      // add current text to components
                      compFields[existText] = new DataField(null, null, area.getText(), quadrangle, null);

                      // Joins the already normalized earlier text with the new raw text.
                      // DateOfBirth example: area "12 03" is stored as "1203"; a second area
                      // "1990" gives components "1203" and "1990" and text "12031990". The joint
                      // field gets a null quadrangle that is set after the loop.
                      String text = normalizeText(nameId.Id, sameDataField.Text + " " + area.getText());
                      list.set(sameDataFieldIndex, new DataField(nameId.Id, nameId.Name, text, null, compFields));
                    }
                  }
                }

                ++areaNumber;
              }

              fields = new DataField[list.size()];
              list.toArray(fields);

              // BCR fields keep their own area quadrangles, so only other types get joint ones.
              if (documentType != DataCaptureDocumentType.BCR) {

                // set quadrangle for joint elements
                for (int i = 0; i < fields.length; i++) {

                  // joint quadrangle is null yet
                  if (fields[i].Components != null && fields[i].Components.length > 1) {
                    int pointsFrom = 0;

                    // Gathers four vertices per component, so two components give eight points,
                    // and the recognizer derives one quadrangle from them.
                    Point quaterPoint[] = new Point[fields[i].Components.length * 4];
                    for (final DataField f : fields[i].Components) {
                      for (int k = 0; k < QUADRANGLE_SIZE; k++)
                        quaterPoint[pointsFrom++] = f.Quadrangle[k];
                    }

                    Point quadrangle[] = finalRecognizer.calculateFieldQuadrangle(quaterPoint);
                    fields[i] = new DataField(fields[i].Id, fields[i].Name, fields[i].Text, quadrangle, fields[i].Components);
                  }
                }
              }

              postOnProcessed(
                      scheme,
                      fields,
                      mergedStatus,
                      recognitionCallback.Warning);
            }
          } catch (InterruptedException ignored) {
            // Interruption ends the loop without reporting.
            break;
          } catch (Engine.LicenseException e) {
            // License errors are reported once and stop the worker.
            postOnError(e);
            break;
          } catch (Exception e) {
            // Exceptions raised during a stop are not reported; others are posted and the next
            // frame is tried.
            if (isInterrupted())
              break;
            postOnError(e);
          }
        }
      } finally {
        // Closes the recognizer whichever way the loop ends.
        if (recognizer != null)
          recognizer.close();
      }
    }

    /**
     * Wraps the area of interest as a one-box region; null when no area is set.
     */
    private MocrImageRegion getMocrImageRegionFromAreaOfInterest() {
      MocrImageRegion imageRegion = null;
      if (null != areaOfInterest) {
        ArrayList<Rect> boxes = new ArrayList<>(1);
        boxes.add(areaOfInterest);
        imageRegion = new MocrImageRegion(boxes);
      }
      return imageRegion;
    }

    /**
     * Only DateOfBirth loses its spaces, so "12 03 1990" becomes "12031990"; other text is
     * returned unchanged. text must be non-null.
     */
    private String normalizeText(String nameId, String text) {
      if (Objects.equals(nameId, "DateOfBirth"))
        return text.replaceAll(" ", "");
      else {
        return text;
      }
    }

    /**
     * Vertices per quadrangle, used when collecting component points.
     */
    public static final int QUADRANGLE_SIZE = 4;

    /**
     * Keeps the listed scheme's fields but labels it with this service's schemeId and schemeName.
     */
    private DataCapture.DataScheme copySchemeWithIdName(DataCapture.DataScheme scheme) {
      return new DataCapture.DataScheme(schemeId, schemeName, scheme.Fields);
    }

    /**
     * Builds a one-field scheme for custom profiles from the custom field id and name.
     */
    private DataCapture.DataScheme createCustomSchemeWithIdNameAndField(String fldId, String fldName) {
      return new DataCapture.DataScheme(schemeId, schemeName, new DataCapture.DataFieldInfo[] { new DataCapture.DataFieldInfo(fldId, fldName, null)} );
    }

    private void postOnProcessed(
            final DataCapture.DataScheme scheme,
            final DataField[] fields,
            FrameMergerResult.MergeConfidenceStatus status,
            RecognitionManager.RecognitionWarning warning) {
      // Nothing is posted without a callback; the callback must implement
      // IDataCaptureService.Callback or the cast throws.
      final IDataCaptureService.Callback _callback = (IDataCaptureService.Callback) callback;
      if (_callback != null) {
        // Only SmallTextSize becomes a warning, TextTooSmall; any other value becomes null.
        final IRecognitionService.Warning _warning = warning == RecognitionManager.RecognitionWarning.SmallTextSize ?
          IRecognitionService.Warning.TextTooSmall : null;
        // Maps by ordinal, so ResultStabilityStatus must keep the same constant order as
        // MergeConfidenceStatus.
        final IRecognitionService.ResultStabilityStatus confidence = IRecognitionService.ResultStabilityStatus.values()[status.ordinal()];
        // The callback runs on the handler's thread, not the worker thread; scheme and fields are
        // handed over as they are.
        handler.post(new Runnable() {
          @Override
          public void run() {
            _callback.onFrameProcessed(scheme, fields, confidence, _warning);
          }
        });
      }
    }

  }
}
