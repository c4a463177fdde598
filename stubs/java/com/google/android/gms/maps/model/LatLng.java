// Stand-in for Google Play services' LatLng: a latitude/longitude pair in degrees.
package com.google.android.gms.maps.model;

public final class LatLng {

    final double latitude;

    final double longitude;

    /**
     * Values are kept as given, while the real LatLng clamps latitude to -90..90 and wraps
     * longitude into -180..180.
     */
    public LatLng(final double latitude, final double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
