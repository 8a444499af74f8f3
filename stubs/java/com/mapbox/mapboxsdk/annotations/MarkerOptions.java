// Stand-in for the Mapbox maps SDK class com.mapbox.mapboxsdk.annotations.MarkerOptions: collects
// position, title and icon for a marker. The icon is kept but never drawn.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class MarkerOptions {

    private LatLng position;
    private String title;
    private Icon icon;

    public MarkerOptions() {
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MarkerOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    /** A new marker, not on any map (id -1), carrying the options' current position and title. */
    public Marker getMarker() {
        return new Marker(position, title);
    }
}
