package nl.welnotro.util;

import com.a.a.ac;
import com.a.a.w;

/**
 * Keeps the LocationHelper that created it; its callback method does nothing.
 */
class LocationErrorCallback implements w {

    final LocationHelper helper;

    LocationErrorCallback(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void a(final ac error) {

    }
}
