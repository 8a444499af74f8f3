// Stand-in for the Mapbox maps SDK int constants com.mapbox.mapboxsdk.location.modes.RenderMode.
package com.mapbox.mapboxsdk.location.modes;

public final class RenderMode {

    public static final int NORMAL = 0;

    private RenderMode() {
    }
}
