// Stand-in for the document capture SDK's MocrBcrComponentType (com.mitavik.mobile.ocr4.layout): parts of
// business card fields, named after the component ids in DataCaptureUtils.getBcrComponentIdName.
// DataCaptureCoreAPI turns a name into a component id ("FirstName") and a display name ("First Name").
// MocrBcrComponent receives a type by ordinal.
package com.mitavik.mobile.ocr4.layout;

public enum MocrBcrComponentType {
    FirstName,
    MiddleName,
    LastName,
    ExtraName,
    Title,
    Degree,
    PhonePrefix,
    PhoneCountryCode,
    PhoneCode,
    PhoneBody,
    PhoneExtension,
    ZipCode,
    Country,
    City,
    StreetAddress,
    Region,
    JobPosition,
    JobDepartment
}
