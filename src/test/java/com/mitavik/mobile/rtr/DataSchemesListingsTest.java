package com.mitavik.mobile.rtr;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;

public class DataSchemesListingsTest {

    /** The capture service folds areas with one id into one field: series and number must stay two. */
    @Test
    public void passportSchemeGivesEachFieldItsOwnId() {
        Set<String> ids = new LinkedHashSet<>();
        for (DataCapture.DataFieldInfo field : DataSchemesListings.getDataFieldInfoForProfile(DataCaptureProfile.PASSPORT_RU)) {
            ids.add(field.Id);
        }
        assertEquals("[LastName, FirstName, MiddleName, Sex, DateOfBirth, PlaceOfBirth, Number, Series, DateOfIssue, DepartmentCode, IssuedBy]",
                ids.toString());
    }
}
