/*
 * Enumerates the types a Field can hold. Each type carries a numeric idField, the nameField string
 * used as its external name, and an Android string resource for its on-screen title. getType turns
 * a nameField string back into its constant. The plain, _EX, _MRZ and _RU variants remain separate
 * constants even where they share an idField and a title.
 */
package app.documents;

import lombok.Getter;
import tele2.id.abonent.R;

@SuppressWarnings("unused")
public enum FieldType {
    /**
     * idField is not unique. FIRST_NAME, FIRST_NAME_EX and FIRST_NAME_MRZ all use 1, and NUMBER,
     * ISSUED_BY, ISSUED_BY_RU and NUMBER_MRZ all use 3, so idField alone cannot pick out a single
     * constant.
     */
    FIRST_NAME(1, "FirstName", R.string.first_name),
    LAST_NAME(0, "LastName", R.string.last_name),
    FIRST_NAME_EX(1, "FirstName_EX", R.string.first_name),
    LAST_NAME_EX(0, "LastName_EX", R.string.last_name),
    NUMBER(3, "Number", R.string.number),
    SERIES(2, "Series", R.string.series),
    ADDRESS(11, "Address", R.string.address),
    /**
     * CITIZENSHIP and NATIONALITY show the same title resource, although their idField values
     * differ (15 and 6).
     */
    CITIZENSHIP(15, "Citizenship", R.string.nationality),
    DATE_OF_ISSUE(4, "DateOfIssue", R.string.date_of_issue),
    ISSUED_BY(3, "IssuedBy", R.string.issued_by),
    ISSUED_BY_RU(3, "IssuedBy_RU", R.string.issued_by),
    DEPARTMENT_CODE(5, "DepartmentCode", R.string.department_code),
    PLACE_OF_BIRTH(10, "PlaceOfBirth", R.string.place_of_birth),
    PLACE_OF_BIRTH_RU(10, "PlaceOfBirth_RU", R.string.place_of_birth),
    SEX(8, "Sex", R.string.sex),
    MIDDLE_NAME(7, "MiddleName", R.string.middle_name),
    DATE_OF_BIRTH(9, "DateOfBirth", R.string.date_of_birth),
    DATE_OF_EXPIRY(12, "DateOfExpiry", R.string.date_of_expiry),
    PIN(13, "PIN", R.string.pin),
    PERSONAL_CODE(14, "PersonalCode", R.string.personal_code),
    NATIONALITY(6, "Nationality", R.string.nationality),
    FIRST_NAME_MRZ(1, "FirstName_MRZ", R.string.first_name),
    LAST_NAME_MRZ(0, "LastName_MRZ", R.string.last_name),
    NUMBER_MRZ(3, "Number_MRZ", R.string.number),
    SERIES_MRZ(2, "Series_MRZ", R.string.series),
    NATIONALITY_MRZ(6, "Nationality_MRZ", R.string.nationality),
    SEX_MRZ(8, "Sex_MRZ", R.string.sex),
    DATE_OF_EXPIRY_MRZ(12, "DateOfExpiry_MRZ", R.string.date_of_expiry),
    DATE_OF_BIRTH_MRZ(9, "DateOfBirth_MRZ", R.string.date_of_birth),
    PERSONAL_CODE_MRZ(14, "PersonalCode_MRZ", R.string.personal_code);

    @Getter public int idField;
    @Getter public String nameField;
    public int titleNameResId;

    FieldType(int id, String name, int titleName) {
        this.idField = id;
        this.nameField = name;
        this.titleNameResId = titleName;
    }

    public int getTitleNameResId() {
        return titleNameResId;
    }

    /**
     * Matches the exact, case-sensitive nameField text of each of the 30 constants, so
     * getType(t.nameField) returns t while the names stand as declared. Any other string, such as
     * "firstname" or "Name", returns null, and a null argument throws NullPointerException from
     * the String switch.
     */
    public static FieldType getType(String name) {
        switch (name) {
            case "FirstName": {
                return FIRST_NAME;
            }
            case "LastName": {
                return LAST_NAME;
            }
            case "FirstName_EX": {
                return FIRST_NAME_EX;
            }
            case "LastName_EX": {
                return LAST_NAME_EX;
            }
            case "FirstName_MRZ": {
                return FIRST_NAME_MRZ;
            }
            case "LastName_MRZ": {
                return LAST_NAME_MRZ;
            }
            case "Number": {
                return NUMBER;
            }
            case "Number_MRZ": {
                return NUMBER_MRZ;
            }
            case "Series": {
                return SERIES;
            }
            case "Series_MRZ": {
                return SERIES_MRZ;
            }
            case "Address": {
                return ADDRESS;
            }
            case "Citizenship": {
                return CITIZENSHIP;
            }
            case "DateOfIssue": {
                return DATE_OF_ISSUE;
            }
            case "IssuedBy": {
                return ISSUED_BY;
            }
            case "IssuedBy_RU": {
                return ISSUED_BY_RU;
            }
            case "DepartmentCode": {
                return DEPARTMENT_CODE;
            }
            case "PlaceOfBirth": {
                return PLACE_OF_BIRTH;
            }
            case "PlaceOfBirth_RU": {
                return PLACE_OF_BIRTH_RU;
            }
            case "Sex": {
                return SEX;
            }
            case "Sex_MRZ": {
                return SEX_MRZ;
            }
            case "MiddleName": {
                return MIDDLE_NAME;
            }
            case "DateOfBirth": {
                return DATE_OF_BIRTH;
            }
            case "DateOfBirth_MRZ": {
                return DATE_OF_BIRTH_MRZ;
            }
            case "DateOfExpiry": {
                return DATE_OF_EXPIRY;
            }
            case "DateOfExpiry_MRZ": {
                return DATE_OF_EXPIRY_MRZ;
            }
            case "PIN": {
                return PIN;
            }
            case "PersonalCode": {
                return PERSONAL_CODE;
            }
            case "PersonalCode_MRZ": {
                return PERSONAL_CODE_MRZ;
            }
            case "Nationality": {
                return NATIONALITY;
            }
            case "Nationality_MRZ": {
                return NATIONALITY_MRZ;
            }
            // Unknown names give null rather than an exception, so callers must check the result
            // before using it.
            default: {
                return null;
            }
        }
    }
}
