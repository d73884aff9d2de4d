// Stand-in for the Places SDK's TypeFilter: the kind of predictions asked for (addresses only here).
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS
}
