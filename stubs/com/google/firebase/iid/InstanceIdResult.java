// Stand-in for Firebase's InstanceIdResult.
package com.google.firebase.iid;

public interface InstanceIdResult {
    /** The push token. */
    String getToken();
}
