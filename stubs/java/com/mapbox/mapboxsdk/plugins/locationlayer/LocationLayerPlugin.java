// Stand-in for the Mapbox location layer plugin class
// com.mapbox.mapboxsdk.plugins.locationlayer.LocationLayerPlugin. The app only declares fields of
// this type and never creates one, so the class is empty.
package com.mapbox.mapboxsdk.plugins.locationlayer;

public final class LocationLayerPlugin {

    private LocationLayerPlugin() {
    }
}
