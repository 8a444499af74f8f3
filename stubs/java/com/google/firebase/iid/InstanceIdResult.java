// Stand-in for Firebase's InstanceIdResult: the outcome of fetching this install's identity.
package com.google.firebase.iid;

public interface InstanceIdResult {
    /** This install's push token. */
    String getToken();
}
