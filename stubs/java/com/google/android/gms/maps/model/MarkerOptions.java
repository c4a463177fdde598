// Stand-in for Google Play services' MarkerOptions: the settings a marker is added to the map with.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;

    private BitmapDescriptor icon;

    private String title;

    private boolean draggable;

    public MarkerOptions position(final LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(final BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(final String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions draggable(final boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Read by the stand-in map to label the marker.
     */
    public String getTitle() {
        return title;
    }
}
