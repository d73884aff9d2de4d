// Stand-in for the document capture SDK's FrameMerger (com.mitavik.mobile.ocr4), written from its callers
// (Engine, DataCaptureService, DataCaptureUtils, DataSchemesListings, MocrTextAreaOnPhoto).
// Plain stand-in for a part of the native recognition engine, which no served package offers: the real
// merger combines the text found over many camera frames and classifies the document's fields natively.
// This one merges nothing: its result is the latest frame's text areas as they came, with a Tentative
// status and no document type (None), so the capture service reports them as untyped fields. It lets the
// project's code run; it recognizes and classifies nothing.
package com.mitavik.mobile.ocr4;

import android.graphics.Point;
import android.graphics.Rect;

import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrTextAreaOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextBlock;
import com.mitavik.mobile.ocr4.layout.MocrTextLine;
import com.mitavik.mobile.rtr.IDataCaptureProfileBuilder;

import java.util.Collection;
import java.util.Set;

public final class FrameMerger implements RecognitionContextHolder {

    /** Document types, as the capture service, DataCaptureUtils and DataSchemesListings name them. */
    public enum DataCaptureDocumentType {
        None,
        Custom,
        FieldsByIndex,
        BCR,
        IBAN,
        MRZ,
        Passport_RU,
        Passport_RU_Top,
        Passport_RU_Bottom,
        DriverLicense_RU_New
    }

    /**
     * Field tags, as DataCaptureUtils and DataSchemesListings name them. MocrTextAreaOnPhoto receives a
     * tag by ordinal.
     */
    public enum DataCaptureFieldTag {
        IBAN,

        Passport_RU_LastName,
        Passport_RU_FirstName,
        Passport_RU_MiddleName,
        Passport_RU_Sex,
        Passport_RU_DateOfBirth,
        Passport_RU_PlaceOfBirth,
        Passport_RU_Series,
        Passport_RU_Number,
        Passport_RU_DateOfIssue,
        Passport_RU_DepartmentCode,
        Passport_RU_IssuedBy,

        DriverLicense_RU_New_LastName,
        DriverLicense_RU_New_GivenName,
        DriverLicense_RU_New_BirthDate,
        DriverLicense_RU_New_BirthPlace,
        DriverLicense_RU_New_IssuingDate,
        DriverLicense_RU_New_ExpiryDate,
        DriverLicense_RU_New_IssuingPlace,
        DriverLicense_RU_New_DocumentNumber,
        DriverLicense_RU_New_RegistrationPlace,

        MRZ_DocumentType,
        MRZ_DocumentSubtype,
        MRZ_IssuingCountry,
        MRZ_LastName,
        MRZ_GivenName,
        MRZ_DocumentNumber,
        MRZ_Nationality,
        MRZ_BirthDate,
        MRZ_Sex,
        MRZ_ExpiryDate,
        MRZ_PersonalNumber,
        MRZ_OptionalData,

        BCR_Phone,
        BCR_Fax,
        BCR_Mobile,
        BCR_Email,
        BCR_Web,
        BCR_Address,
        BCR_Name,
        BCR_Company,
        BCR_Job,
        BCR_Text,

        BCR_FirstName,
        BCR_MiddleName,
        BCR_LastName,
        BCR_ExtraName,
        BCR_Title,
        BCR_Degree,
        BCR_Phone_Prefix,
        BCR_Phone_CountryCode,
        BCR_Phone_Code,
        BCR_Phone_Body,
        BCR_Phone_Extension,
        BCR_Fax_Prefix,
        BCR_Fax_CountryCode,
        BCR_Fax_Code,
        BCR_Fax_Body,
        BCR_Fax_Extension,
        BCR_Mobile_Prefix,
        BCR_Mobile_CountryCode,
        BCR_Mobile_Code,
        BCR_Mobile_Body,
        BCR_Mobile_Extension,
        BCR_ZipCode,
        BCR_Country,
        BCR_City,
        BCR_StreetAddress,
        BCR_Region,
        BCR_JobPosition,
        BCR_JobDepartment
    }

    private MocrTextAreasOnPhoto latestAreas;

    public FrameMerger() {
    }

    /** The parameters describe the expected document to the native merger; this stand-in needs none. */
    public FrameMerger(Rect expectedSize,
                       Collection<MocrCharacter[]> referenceCharacters,
                       Collection<Rect> rectsToExtract,
                       String regExp,
                       IDataCaptureProfileBuilder.Predicate<String> onValidate,
                       String constantFieldParameters,
                       DataCaptureDocumentType documentType,
                       Set<RecognitionLanguage> recognitionLanguages) {
    }

    public synchronized void addFrame(MocrTextAreasOnPhoto textAreas, int frameId) {
        latestAreas = textAreas;
    }

    /** Each text block of the layout becomes one text area around its lines. */
    public synchronized void addFrame(MocrLayout layout, int frameId) {
        if (layout == null) {
            latestAreas = null;
            return;
        }
        MocrTextAreasOnPhoto areas = new MocrTextAreasOnPhoto();
        for (MocrTextBlock block : layout.getTextBlocks()) {
            MocrTextAreaOnPhoto area = new MocrTextAreaOnPhoto();
            Rect bounds = null;
            for (MocrTextLine line : block.getTextLines()) {
                area.addText(line);
                if (bounds == null) {
                    bounds = new Rect(line.getRect());
                } else {
                    bounds.union(line.getRect());
                }
            }
            if (bounds != null) {
                Point[] corners = {
                        new Point(bounds.left, bounds.top), new Point(bounds.right, bounds.top),
                        new Point(bounds.right, bounds.bottom), new Point(bounds.left, bounds.bottom)};
                for (int i = 0; i < corners.length; i++) {
                    area.setQuadrangleVertex(i, corners[i].x, corners[i].y);
                }
            }
            areas.addTextArea(area);
        }
        latestAreas = areas;
    }

    /** NotReady before the first frame; afterwards the latest frame, Tentative, of type None. */
    public synchronized FrameMergerResult getResultAsAreasOnPhoto() {
        if (latestAreas == null) {
            return new FrameMergerResult(null, FrameMergerResult.MergeConfidenceStatus.MCS_NotReady,
                    DataCaptureDocumentType.None);
        }
        return new FrameMergerResult(latestAreas, FrameMergerResult.MergeConfidenceStatus.MCS_Tentative,
                DataCaptureDocumentType.None);
    }

    @Override
    public void close() {
        Engine engine = Engine.getInstance();
        if (engine != null) {
            engine.removeContextHolder(this);
        }
        synchronized (this) {
            latestAreas = null;
        }
    }
}
