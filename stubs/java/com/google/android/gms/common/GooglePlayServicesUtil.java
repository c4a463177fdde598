// Stand-in for Google Play services' GooglePlayServicesUtil: the stand-in services are always available.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(final Context context) {
        // Ignores the device and always reports SUCCESS, while the real check reports missing or
        // outdated Play services.
        return ConnectionResult.SUCCESS;
    }

    /**
     * No error code is ever reported here, so none can be recovered from.
     */
    public static boolean isUserRecoverableError(final int errorCode) {
        return false;
    }
}
