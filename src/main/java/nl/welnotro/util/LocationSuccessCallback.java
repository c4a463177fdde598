package nl.welnotro.util;

import com.a.a.x;

/**
 * Keeps the LocationHelper that created it; its callback method does nothing.
 */
class LocationSuccessCallback implements x<Object> {

    final LocationHelper helper;

    LocationSuccessCallback(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void a(final Object body) {

    }
}
