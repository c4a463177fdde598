// Stand-in for Google Play services' Marker: a marker on the map, known by its title.
package com.google.android.gms.maps.model;

public final class Marker {

    private final String title;

    /**
     * Made by the stand-in map when a marker is added.
     */
    public Marker(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
