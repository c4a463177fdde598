// Stand-in for Google Play services' UiSettings: the stand-in map has no zoom or my-location controls, so these do nothing.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(final boolean enabled) {
    }

    public void setMyLocationButtonEnabled(final boolean enabled) {
    }
}
