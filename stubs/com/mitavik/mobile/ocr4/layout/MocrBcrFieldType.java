// Stand-in for the document capture SDK's MocrBcrFieldType (com.mitavik.mobile.ocr4.layout): business card
// field types, named after the field ids in DataCaptureUtils.getBcrDataFieldIdName. DataCaptureCoreAPI
// turns a name into a field id ("Phone") and a display name. MocrBcrField receives a type by ordinal.
package com.mitavik.mobile.ocr4.layout;

public enum MocrBcrFieldType {
    Phone,
    Fax,
    Mobile,
    Email,
    Web,
    Address,
    Name,
    Company,
    Job,
    Text
}
