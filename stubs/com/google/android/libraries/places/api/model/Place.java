// Stand-in for the Places SDK's Place: a fetched place with its address (Field.ADDRESS is the only field served);
// Type tells a street (ROUTE) from a full address (STREET_ADDRESS).
package com.google.android.libraries.places.api.model;

public abstract class Place {

    public enum Field {
        ADDRESS
    }

    public enum Type {
        ROUTE,
        STREET_ADDRESS
    }

    public abstract String getId();

    public abstract String getAddress();

    /** A place with its id and formatted address. */
    public static Place of(final String id, final String address) {
        return new Place() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getAddress() {
                return address;
            }

            @Override
            public String toString() {
                return "Place{id=" + id + ", address=" + address + "}";
            }
        };
    }
}
