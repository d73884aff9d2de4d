/*
 * Maps FrameMerger field tags to NamedId pairs, each holding a stable key and a readable label.
 * getDataFieldIdName picks a per-document lookup based on the document type. The BCR lookups are
 * called directly. Every call builds a fresh NamedId, so callers should compare results by field,
 * not by reference. A tag a lookup does not handle yields null or an IllegalArgumentException,
 * depending on the method.
 */
package com.mitavik.mobile.rtr;

import com.mitavik.mobile.ocr4.FrameMerger;

public class DataCaptureUtils {

	/**
	 * Immutable pair of final fields whose private constructor means only DataCaptureUtils creates
	 * instances.
	 */
	public static class NamedId {
		private NamedId(String id, String name) {
			Id = id;
			Name = name;
		}

		/**
		 * Key shared across document types: "LastName", "DateOfBirth" and "Number" come from
		 * passport, MRZ and driver-license tags alike, so results can be keyed by Id whatever the
		 * source.
		 */
		public final String Id;
		/**
		 * Label text, Russian for the RU passport and driver license, English for MRZ, IBAN and
		 * BCR.
		 */
		public final String Name;
	}

	/**
	 * None gives null without consulting the field. IBAN gives a pair only for the IBAN tag and
	 * null for any other. For a tag that does not belong to the document, the passport lookup
	 * returns null while the MRZ and driver-license lookups throw. Any document type without a
	 * case throws.
	 */
	public static NamedId getDataFieldIdName(FrameMerger.DataCaptureDocumentType documentType, FrameMerger.DataCaptureFieldTag field) {
		NamedId result = null;
		switch (documentType) {
			case None:
				break;
			case DriverLicense_RU_New:
				result = getDriverLicenseRUNewIdName(field);
				break;
			// The top and bottom variants share the full passport table, so a field resolves
			// identically whichever page produced it.
			case Passport_RU:
			case Passport_RU_Top:
			case Passport_RU_Bottom:
				result = getPassportRUIdName(field);
				break;
			case MRZ:
				result = getMRZIdName(field);
				break;
			case IBAN:
				result = field == FrameMerger.DataCaptureFieldTag.IBAN ? new NamedId("IBAN", "IBAN") : null;
				break;
			default:
				throw new IllegalArgumentException();
		}
		return result;
	}

	/**
	 * An unmatched tag returns null here, whereas the MRZ, driver-license and BCR lookups throw
	 * instead.
	 */
	public static NamedId getPassportRUIdName(FrameMerger.DataCaptureFieldTag field) {
		switch (field) {
			case Passport_RU_LastName:
				return new NamedId("LastName", "Фамилия");
			case Passport_RU_FirstName:
				return new NamedId("FirstName", "Имя");
			case Passport_RU_MiddleName:
				return new NamedId("MiddleName", "Отчество");
			case Passport_RU_Sex:
				return new NamedId("Sex", "Пол");
			case Passport_RU_DateOfBirth:
				return new NamedId("DateOfBirth", "Дата рождения");
			case Passport_RU_PlaceOfBirth:
				return new NamedId("PlaceOfBirth", "Место рождения");
			case Passport_RU_Number:
				return new NamedId("Number", "Номер паспорта");
			case Passport_RU_Series:
				return new NamedId("Series", "Серия паспорта");
			case Passport_RU_DateOfIssue:
				return new NamedId("DateOfIssue", "Дата выдачи");
			case Passport_RU_DepartmentCode:
				return new NamedId("DepartmentCode", "Код подразделения");
			case Passport_RU_IssuedBy:
				return new NamedId("IssuedBy", "Паспорт выдан");
			default:
				return null;
		}

	}

	/**
	 * MRZ_GivenName maps to "FirstName" and MRZ_ExpiryDate to "DateOfExpiry", matching the keys
	 * the passport and driver-license tables use for those fields.
	 */
	static public NamedId getMRZIdName(FrameMerger.DataCaptureFieldTag field) {
		switch (field) {
			case MRZ_DocumentType:
				return new NamedId("DocumentType", "Document Type");
			case MRZ_DocumentSubtype:
				return new NamedId("DocumentSubtype", "Document Subtype");
			case MRZ_IssuingCountry:
				return new NamedId("IssuingCountry", "Issuing Country");
			case MRZ_LastName:
				return new NamedId("LastName", "Last Name");
			case MRZ_GivenName:
				return new NamedId("FirstName", "First Name");
			case MRZ_DocumentNumber:
				return new NamedId("Number", "Number");
			case MRZ_Nationality:
				return new NamedId("Nationality", "Nationality");
			case MRZ_BirthDate:
				return new NamedId("DateOfBirth", "Birth Date");
			case MRZ_Sex:
				return new NamedId("Sex", "Sex");
			case MRZ_ExpiryDate:
				return new NamedId("DateOfExpiry", "Expiry Date");
			case MRZ_PersonalNumber:
				return new NamedId("PersonalNumber", "Personal Number");
			case MRZ_OptionalData:
				return new NamedId("OptionalData", "Optional Data");
			default:
				throw new IllegalArgumentException();

		}
	}

	/**
	 * The given-name tag maps to "FirstNameMiddleName" rather than "FirstName", because its label
	 * covers both names at once.
	 */
	static public NamedId getDriverLicenseRUNewIdName(FrameMerger.DataCaptureFieldTag field) {
		switch (field) {
			case DriverLicense_RU_New_GivenName:
				return new NamedId("FirstNameMiddleName", "Имя и отчество");
			case DriverLicense_RU_New_LastName:
				return new NamedId("LastName", "Фамилия");
			case DriverLicense_RU_New_BirthDate:
				return new NamedId("DateOfBirth", "Дата рождения");
			case DriverLicense_RU_New_BirthPlace:
				return new NamedId("PlaceOfBirth", "Место рождения");
			case DriverLicense_RU_New_RegistrationPlace:
				return new NamedId("RegionOfResidence", "Место жительства");
			case DriverLicense_RU_New_IssuingDate:
				return new NamedId("DateOfIssue", "Дата выдачи");
			case DriverLicense_RU_New_ExpiryDate:
				return new NamedId("DateOfExpiry", "Дата истечения срока действия");
			case DriverLicense_RU_New_IssuingPlace:
				return new NamedId("IssuedBy", "Выдан");
			case DriverLicense_RU_New_DocumentNumber:
				return new NamedId("Number", "Номер документа");
			default:
				throw new IllegalArgumentException();

		}
	}

	/**
	 * Not reached from getDataFieldIdName. It handles only the whole-field BCR tags, so a
	 * component tag such as BCR_FirstName throws here.
	 */
	static public NamedId getBcrDataFieldIdName(FrameMerger.DataCaptureFieldTag field) {
		switch (field) {
			case BCR_Phone:
				return new NamedId("Phone", "Phone");
			case BCR_Fax:
				return new NamedId("Fax", "Fax");
			case BCR_Mobile:
				return new NamedId("Mobile", "Mobile");
			case BCR_Email:
				return new NamedId("Email", "E-mail");
			case BCR_Web:
				return new NamedId("Web", "Web");
			case BCR_Address:
				return new NamedId("Address", "Address");
			case BCR_Name:
				return new NamedId("FullName", "Full Name");
			case BCR_Company:
				return new NamedId("Company", "Company");
			case BCR_Job:
				return new NamedId("Job", "Job");
			case BCR_Text:
				return new NamedId("Text", "Text");
			default:
				throw new IllegalArgumentException();

		}
	}

	/**
	 * Phone, fax and mobile components collapse onto one key. For example, BCR_Fax_Prefix and
	 * BCR_Mobile_Prefix both give "PhonePrefix", so the caller must remember which number a
	 * component came from.
	 */
	static public NamedId getBcrComponentIdName(FrameMerger.DataCaptureFieldTag field) {
		switch (field) {
			case BCR_FirstName:
				return new NamedId("FirstName", "First Name");
			case BCR_MiddleName:
				return new NamedId("MiddleName", "Middle Name");
			case BCR_LastName:
				return new NamedId("LastName", "Last Name");
			case BCR_ExtraName:
				return new NamedId("ExtraName", "Extra Name");
			case BCR_Title:
				return new NamedId("Title", "Title");
			case BCR_Degree:
				return new NamedId("Degree", "Degree");
			// Three tags fall through to one return, and the same grouping repeats for country
			// code, code, body and extension below.
			case BCR_Phone_Prefix:
			case BCR_Fax_Prefix:
			case BCR_Mobile_Prefix:
				return new NamedId("PhonePrefix", "Phone Prefix");
			case BCR_Phone_CountryCode:
			case BCR_Fax_CountryCode:
			case BCR_Mobile_CountryCode:
				return new NamedId("PhoneCountryCode", "Phone Country Code");
			case BCR_Phone_Code:
			case BCR_Fax_Code:
			case BCR_Mobile_Code:
				return new NamedId("PhoneCode", "Phone Code");
			case BCR_Phone_Body:
			case BCR_Fax_Body:
			case BCR_Mobile_Body:
				return new NamedId("PhoneBody", "Phone Body");
			case BCR_Phone_Extension:
			case BCR_Fax_Extension:
			case BCR_Mobile_Extension:
				return new NamedId("PhoneExtension", "Phone Extension");
			case BCR_ZipCode:
				return new NamedId("ZipCode", "Zip Code");
			case BCR_Country:
				return new NamedId("Country", "Country");
			case BCR_City:
				return new NamedId("City", "City");
			case BCR_StreetAddress:
				return new NamedId("StreetAddress", "Street Address");
			case BCR_Region:
				return new NamedId("Region", "Region");
			case BCR_JobPosition:
				return new NamedId("JobPosition", "Job Position");
			case BCR_JobDepartment:
				return new NamedId("JobDepartment", "Job Department");
			default:
				throw new IllegalArgumentException();
		}
	}

}
