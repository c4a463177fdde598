// Stand-in for Google Play services' CameraUpdate: where a camera move should go (a point and zoom, or bounds and padding).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    final LatLng target;

    final float zoom;

    final LatLngBounds bounds;

    final int padding;

    CameraUpdate(final LatLng target, final float zoom, final LatLngBounds bounds, final int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
