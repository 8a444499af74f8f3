// Stand-in for the Mapbox maps SDK int constants com.mapbox.mapboxsdk.location.modes.CameraMode.
package com.mapbox.mapboxsdk.location.modes;

public final class CameraMode {

    public static final int NONE = 0;

    private CameraMode() {
    }
}
