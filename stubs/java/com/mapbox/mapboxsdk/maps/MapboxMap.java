// Stand-in for the Mapbox maps SDK class com.mapbox.mapboxsdk.maps.MapboxMap. Nothing is drawn:
// it keeps the markers it is given, the current camera position, the UI settings, the zoom range,
// the marker click listener and the location component, so tests can read them back.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MapboxMap {

    /** Called when a marker is tapped; returning true consumes the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final double DEFAULT_MIN_ZOOM = 0.0;
    private static final double DEFAULT_MAX_ZOOM = 25.5;

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent = new LocationComponent();
    private long nextMarkerId;
    private CameraPosition cameraPosition = new CameraPosition.Builder().build();
    private OnMarkerClickListener onMarkerClickListener;

    MapboxMap() {
    }

    /** Keeps a marker built from the options, with an id one higher than the previous marker's. */
    public Marker addMarker(MarkerOptions markerOptions) {
        Marker marker = markerOptions.getMarker();
        marker.setId(nextMarkerId++);
        markers.add(marker);
        return marker;
    }

    /** The markers added since the last clear(), in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Drops every marker. Ids keep counting up, so a new marker never reuses an old id. */
    public void clear() {
        markers.clear();
    }

    /** Applies the update's position at once; there is no animation to wait for. */
    public void animateCamera(CameraUpdate update) {
        CameraPosition position = update.getCameraPosition(this);
        if (position != null) {
            cameraPosition = position;
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public double getMinZoomLevel() {
        return DEFAULT_MIN_ZOOM;
    }

    public double getMaxZoomLevel() {
        return DEFAULT_MAX_ZOOM;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** The listener last set, for a test to simulate a tap on a marker; null if none. */
    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }
}
