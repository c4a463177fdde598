package nl.welnotro.util;

import android.location.Location;

/**
 * Receives each location LocationHelper gets.
 */
public interface LocationResultListener {
    void onLocationFound(Location location);
}
