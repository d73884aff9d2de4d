// Stand-in for the document capture SDK's DataCaptureProfile (com.mitavik.mobile.rtr): the predefined capture
// profiles, written from their caller (DataSchemesListings). A profile's id is the profile name the capture
// service accepts (DataCaptureService, the app's scan modes "MRZ" and "Passport_RU"); it becomes the id of
// the profile's data scheme.
package com.mitavik.mobile.rtr;

import com.mitavik.mobile.ocr4.FrameMerger.DataCaptureDocumentType;

public enum DataCaptureProfile {
    BUSINESS_CARDS("BusinessCards", "Business cards", DataCaptureDocumentType.BCR),
    INDEXES("Simple1", "Fields by index", DataCaptureDocumentType.FieldsByIndex),
    CUSTOM("Custom", "Custom", DataCaptureDocumentType.Custom),
    IBAN("IBAN", "IBAN", DataCaptureDocumentType.IBAN),
    MRZ("MRZ", "Machine readable zone", DataCaptureDocumentType.MRZ),
    PASSPORT_RU("Passport_RU", "Passport (RU)", DataCaptureDocumentType.Passport_RU),
    PASSPORT_RU_TOP("Passport_RU_Top", "Passport (RU), top page", DataCaptureDocumentType.Passport_RU_Top),
    PASSPORT_RU_BOTTOM("Passport_RU_Bottom", "Passport (RU), bottom page", DataCaptureDocumentType.Passport_RU_Bottom),
    DRIVER_LICENSE_RU("DriverLicense_RU", "Driver licence (RU)", DataCaptureDocumentType.DriverLicense_RU_New);

    private final String id;
    private final String name;
    private final DataCaptureDocumentType type;

    DataCaptureProfile(String id, String name, DataCaptureDocumentType type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public DataCaptureDocumentType getType() {
        return type;
    }

    /** The profile of a document type, or null (None has none). */
    public static DataCaptureProfile getProfileForType(DataCaptureDocumentType type) {
        for (DataCaptureProfile profile : values()) {
            if (profile.type == type) {
                return profile;
            }
        }
        return null;
    }

    /** The profile with this id, or null. */
    public static DataCaptureProfile getProfileForId(String id) {
        for (DataCaptureProfile profile : values()) {
            if (profile.id.equals(id)) {
                return profile;
            }
        }
        return null;
    }
}
