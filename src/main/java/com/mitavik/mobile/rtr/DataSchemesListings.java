/*
 * Builds arrays of DataCapture.DataScheme that describe which fields a capture profile yields, and
 * every returned array holds exactly one scheme. Callers enter through one of three
 * getDataSchemesForProfile overloads, which turn a document type or string id into a
 * DataCaptureProfile and then split on BUSINESS_CARDS. That profile gets a two-level field list,
 * where some fields carry component subfields, while every other profile gets a flat list named
 * through DataCaptureUtils.getDataFieldIdName for the profile's document type. The tag lists are
 * fixed in getTagsForProfile and getBcrComponentTagsForFieldTag, and their order sets the order of
 * fields in the result. No state is kept, and each call builds new arrays.
 */
package com.mitavik.mobile.rtr;

import com.mitavik.mobile.ocr4.FrameMerger.DataCaptureDocumentType;
import com.mitavik.mobile.ocr4.FrameMerger.DataCaptureFieldTag;

public class DataSchemesListings {
    /**
     * BUSINESS_CARDS has to branch off here before the generic path, because getTagsForProfile
     * throws IllegalArgumentException for it. A null profile fails the comparison and ends up in
     * getTagsForProfile's switch, which throws NullPointerException.
     */
    public static DataCapture.DataScheme[] getDataSchemesForProfile(DataCaptureProfile profile) {
        if (profile == DataCaptureProfile.BUSINESS_CARDS) {
            return getDataSchemesForBcr();
        }
        return getDataSchemesForNonBcrProfile(profile);
    }

    /**
     * The document type is resolved through DataCaptureProfile.getProfileForType, and a type with
     * no profile is rejected here with IllegalArgumentException instead of reaching the profile
     * overload as null.
     */
    public static DataCapture.DataScheme[] getDataSchemesForProfile(DataCaptureDocumentType dataCaptureDocumentType) {
        DataCaptureProfile profile = DataCaptureProfile.getProfileForType(dataCaptureDocumentType);

        if (profile == null) {
            throw new IllegalArgumentException("Cannot resolve schemes for profile");
        }

        return getDataSchemesForProfile(profile);
    }

    /**
     * Works like the type overload but resolves by id through getProfileForId. EngineImpl falls
     * back to this overload when an id is not claimed by the id-capture service, so an unknown id
     * surfaces there as this IllegalArgumentException.
     */
    public static DataCapture.DataScheme[] getDataSchemesForProfile(String schemeId) {
        DataCaptureProfile profile = DataCaptureProfile.getProfileForId(schemeId);

        if (profile == null) {
            throw new IllegalArgumentException("Cannot resolve schemes for profile");
        }

        return getDataSchemesForProfile(profile);
    }

    /**
     * The scheme takes the BUSINESS_CARDS profile's own id and name, and its fields are the ten
     * top-level fields from getDataFieldsInfoForBcr.
     */
    public static DataCapture.DataScheme[] getDataSchemesForBcr() {
        DataCapture.DataFieldInfo[] fieldsInfo = getDataFieldsInfoForBcr();
        return new DataCapture.DataScheme[] {
                new DataCapture.DataScheme(
                        DataCaptureProfile.BUSINESS_CARDS.getId(), DataCaptureProfile.BUSINESS_CARDS.getName(),
                        fieldsInfo
                )
        };
    }

    /**
     * For INDEXES and CUSTOM, getTagsForProfile returns null, so the single scheme is built with a
     * null field array rather than an empty one.
     */
    public static DataCapture.DataScheme[] getDataSchemesForNonBcrProfile(DataCaptureProfile profile) {
        DataCapture.DataFieldInfo[] fieldsInfo = getDataFieldInfoForProfile(profile);
        return new DataCapture.DataScheme[] {
                new DataCapture.DataScheme(
                        profile.getId(), profile.getName(),
                        fieldsInfo
                )
        };
    }

    public static DataCapture.DataFieldInfo[] getDataFieldsInfoForBcr() {
        // The order here is the order of the returned fields. Each tag is passed to
        // getBcrComponentTagsForFieldTag: BCR_Address yields 5 components, BCR_Name 6, BCR_Phone,
        // BCR_Fax and BCR_Mobile 5 each, and BCR_Job 2. BCR_Email, BCR_Web, BCR_Company and
        // BCR_Text fall to the default case and get null components.
        DataCaptureFieldTag[] usedFieldTags = new DataCaptureFieldTag[] {
                DataCaptureFieldTag.BCR_Phone,
                DataCaptureFieldTag.BCR_Fax,
                DataCaptureFieldTag.BCR_Mobile,
                DataCaptureFieldTag.BCR_Email,
                DataCaptureFieldTag.BCR_Web,
                DataCaptureFieldTag.BCR_Address,
                DataCaptureFieldTag.BCR_Name,
                DataCaptureFieldTag.BCR_Company,
                DataCaptureFieldTag.BCR_Job,
                DataCaptureFieldTag.BCR_Text
        };

        DataCapture.DataFieldInfo[] fieldsInfo = new DataCapture.DataFieldInfo[usedFieldTags.length];

        for (int i = 0; i < usedFieldTags.length; ++i) {
            DataCaptureFieldTag tag = usedFieldTags[i];
            // Top-level names come from getBcrDataFieldIdName, not from the document-type lookup
            // used for other profiles.
            DataCaptureUtils.NamedId nameId = DataCaptureUtils.getBcrDataFieldIdName(tag);
            DataCapture.DataFieldInfo[] fieldsComponentsInfo = getDataFieldInfoComponentsInfoForBcr(tag);
            fieldsInfo[i] =
                    new DataCapture.DataFieldInfo(
                            nameId.Id,
                            nameId.Name,
                            fieldsComponentsInfo
                    );
        }
        return fieldsInfo;
    }

    /**
     * Maps each tag to a flat field with a null component list, named for the given document type.
     * A null tag array passes through as null, and an empty one gives an empty array. A tag with
     * no name for that type aborts the whole build with IllegalStateException, so the tag lists
     * and the name lookup must stay in step.
     */
    public static DataCapture.DataFieldInfo[] getDataFieldInfo(DataCaptureDocumentType dataCaptureDocumentType, final DataCaptureFieldTag[] tags) {
        if (tags == null) {
            return null;
        }

        DataCapture.DataFieldInfo[] fieldInfo = new DataCapture.DataFieldInfo[tags.length];
        for (int i = 0; i < tags.length; ++i) {
            DataCaptureUtils.NamedId dataFieldIdName = DataCaptureUtils.getDataFieldIdName(dataCaptureDocumentType, tags[i]);
            if (dataFieldIdName == null) {
                throw new IllegalStateException("Data profile scheme creation error");
            }
            fieldInfo[i] = new DataCapture.DataFieldInfo(dataFieldIdName.Id, dataFieldIdName.Name, null);
        }

        return fieldInfo;
    }

    /**
     * profile.getType() supplies the document type used for the field names. Calling this with
     * BUSINESS_CARDS throws, because getTagsForProfile rejects that profile.
     */
    public static DataCapture.DataFieldInfo[] getDataFieldInfoForProfile(DataCaptureProfile profile) {
        DataCaptureFieldTag[] tags = getTagsForProfile(profile);
        return getDataFieldInfo(profile.getType(), tags);
    }

    /**
     * Returns null, not an empty array, for tags that have no components, and
     * getDataFieldsInfoForBcr stores that null as the field's component list. Component names come
     * from getBcrComponentIdName.
     */
    public static DataCapture.DataFieldInfo[] getDataFieldInfoComponentsInfoForBcr(DataCaptureFieldTag tag) {
        DataCaptureFieldTag[] tags = getBcrComponentTagsForFieldTag(tag);
        if (tags == null) {
            return null;
        }

        DataCapture.DataFieldInfo[] fieldsInfo =
                new DataCapture.DataFieldInfo[tags.length];

        for (int i = 0; i < tags.length; ++i) {
            DataCaptureFieldTag componentTag = tags[i];
            DataCaptureUtils.NamedId nameId = DataCaptureUtils.getBcrComponentIdName(componentTag);
            fieldsInfo[i] =
                    new DataCapture.DataFieldInfo(
                            nameId.Id,
                            nameId.Name,
                            null
                    );
        }
        return fieldsInfo;
    }

    /**
     * There are three outcomes: a tag array, null for profiles with no fixed field list (INDEXES,
     * CUSTOM), or an exception. BUSINESS_CARDS throws IllegalArgumentException because its
     * two-level fields are built by getDataFieldsInfoForBcr instead.
     */
    public static DataCaptureFieldTag[] getTagsForProfile(DataCaptureProfile profile)
    {
        switch (profile)
        {
            case BUSINESS_CARDS:
                throw new IllegalArgumentException();
            case INDEXES:
                return null;
            // The three PASSPORT_RU variants share one list of 11 tags.
            case PASSPORT_RU:
            case PASSPORT_RU_TOP:
            case PASSPORT_RU_BOTTOM:
                return new DataCaptureFieldTag[] {
                        DataCaptureFieldTag.Passport_RU_LastName,
                        DataCaptureFieldTag.Passport_RU_FirstName,
                        DataCaptureFieldTag.Passport_RU_MiddleName,
                        DataCaptureFieldTag.Passport_RU_Sex,
                        DataCaptureFieldTag.Passport_RU_DateOfBirth,
                        DataCaptureFieldTag.Passport_RU_PlaceOfBirth,
                        DataCaptureFieldTag.Passport_RU_Number,
                        DataCaptureFieldTag.Passport_RU_Series,
                        DataCaptureFieldTag.Passport_RU_DateOfIssue,
                        DataCaptureFieldTag.Passport_RU_DepartmentCode,
                        DataCaptureFieldTag.Passport_RU_IssuedBy,
                };
            case CUSTOM:
                return null;
            case IBAN:
                return new DataCaptureFieldTag[] {
                        DataCaptureFieldTag.IBAN
                };
            case DRIVER_LICENSE_RU:
                return new DataCaptureFieldTag[] {
                        DataCaptureFieldTag.DriverLicense_RU_New_LastName,
                        DataCaptureFieldTag.DriverLicense_RU_New_GivenName,
                        DataCaptureFieldTag.DriverLicense_RU_New_BirthDate,
                        DataCaptureFieldTag.DriverLicense_RU_New_BirthPlace,
                        DataCaptureFieldTag.DriverLicense_RU_New_IssuingDate,
                        DataCaptureFieldTag.DriverLicense_RU_New_ExpiryDate,
                        DataCaptureFieldTag.DriverLicense_RU_New_IssuingPlace,
                        DataCaptureFieldTag.DriverLicense_RU_New_DocumentNumber,
                        DataCaptureFieldTag.DriverLicense_RU_New_RegistrationPlace
                };
            case MRZ:
                return new DataCaptureFieldTag[] {
                        DataCaptureFieldTag.MRZ_DocumentType,
                        DataCaptureFieldTag.MRZ_DocumentSubtype,
                        DataCaptureFieldTag.MRZ_IssuingCountry,
                        DataCaptureFieldTag.MRZ_LastName,
                        DataCaptureFieldTag.MRZ_GivenName,
                        DataCaptureFieldTag.MRZ_DocumentNumber,
                        DataCaptureFieldTag.MRZ_Nationality,
                        DataCaptureFieldTag.MRZ_BirthDate,
                        DataCaptureFieldTag.MRZ_Sex,
                        DataCaptureFieldTag.MRZ_ExpiryDate,
                        DataCaptureFieldTag.MRZ_PersonalNumber,
                        DataCaptureFieldTag.MRZ_OptionalData
                };
        }

        // Reached only by a profile constant that no case handles, since every case above returns
        // or throws.
        throw new IllegalStateException("Unknown profile");
    }

    /**
     * BCR_Phone, BCR_Fax and BCR_Mobile share one list, so all three get the same five phone-part
     * subfields. Any tag not listed, including the component tags themselves, returns null.
     */
    public static DataCaptureFieldTag[] getBcrComponentTagsForFieldTag(DataCaptureFieldTag tag) {
        switch (tag) {
            case BCR_Address:
                return new DataCaptureFieldTag[] {
                        DataCaptureFieldTag.BCR_ZipCode,
                        DataCaptureFieldTag.BCR_Country,
                        DataCaptureFieldTag.BCR_City,
                        DataCaptureFieldTag.BCR_StreetAddress,
                        DataCaptureFieldTag.BCR_Region
                };
            case BCR_Name:
                return new DataCaptureFieldTag[] {
                        DataCaptureFieldTag.BCR_FirstName,
                        DataCaptureFieldTag.BCR_MiddleName,
                        DataCaptureFieldTag.BCR_LastName,
                        DataCaptureFieldTag.BCR_ExtraName,
                        DataCaptureFieldTag.BCR_Title,
                        DataCaptureFieldTag.BCR_Degree
                };

            case BCR_Phone:
            case BCR_Fax:
            case BCR_Mobile:
                return new DataCaptureFieldTag[] {
                        DataCaptureFieldTag.BCR_Phone_Prefix,
                        DataCaptureFieldTag.BCR_Phone_CountryCode,
                        DataCaptureFieldTag.BCR_Phone_Code,
                        DataCaptureFieldTag.BCR_Phone_Body,
                        DataCaptureFieldTag.BCR_Phone_Extension
                };

            case BCR_Job:
                return new DataCaptureFieldTag[] {
                        DataCaptureFieldTag.BCR_JobPosition,
                        DataCaptureFieldTag.BCR_JobDepartment
                };
            default:
                return null;
        }
    }
}
