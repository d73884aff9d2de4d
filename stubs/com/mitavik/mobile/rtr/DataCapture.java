// Stand-in for the document capture SDK's DataCapture (com.mitavik.mobile.rtr): holder of the data scheme
// value classes, written from their callers (DataCaptureService, DataSchemesListings, IdCaptureSession,
// DataCaptureResults, the app's DataCaptureCallback).
package com.mitavik.mobile.rtr;

public final class DataCapture {
    private DataCapture() {
    }

    /** A field of a scheme, with its parts (or null). */
    public static final class DataFieldInfo {
        public final String Id;
        public final String Name;
        public final DataFieldInfo[] Components;

        public DataFieldInfo(String id, String name, DataFieldInfo[] components) {
            Id = id;
            Name = name;
            Components = components;
        }
    }

    /** A kind of document the service captures: its id, name and fields (or null). */
    public static final class DataScheme {
        public final String Id;
        public final String Name;
        public final DataFieldInfo[] Fields;

        public DataScheme(String id, String name, DataFieldInfo[] fields) {
            Id = id;
            Name = name;
            Fields = fields;
        }
    }
}
