// Stand-in for the Mapbox maps SDK entry point (com.mapbox.mapboxsdk.Mapbox), whose native
// renderer does not load on the JVM. It only keeps the access token.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {

    private static Mapbox instance;

    private String accessToken;

    private Mapbox() {
    }

    /** Creates the singleton on the first call; every call stores the token it is given. */
    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox();
        }
        instance.accessToken = accessToken;
        return instance;
    }
}
