// Stand-in for the Mapbox maps SDK interface com.mapbox.mapboxsdk.camera.CameraUpdate: yields
// the camera position to apply, given the map's current state.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
