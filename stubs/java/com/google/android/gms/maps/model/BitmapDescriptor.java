// Stand-in for Google Play services' BitmapDescriptor: the image of a marker icon.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
