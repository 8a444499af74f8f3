// Stand-in for the Mapbox maps SDK class com.mapbox.mapboxsdk.camera.CameraUpdateFactory.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Moves to the target at the zoom, keeping the map's current bearing and tilt. */
    public static CameraUpdate newLatLngZoom(final LatLng latLng, final double zoom) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(MapboxMap mapboxMap) {
                CameraPosition current = mapboxMap == null ? null : mapboxMap.getCameraPosition();
                CameraPosition.Builder builder = new CameraPosition.Builder().target(latLng).zoom(zoom);
                if (current != null) {
                    builder.bearing(current.bearing).tilt(current.tilt);
                }
                return builder.build();
            }
        };
    }
}
