/*
 * Volley success listener for location uploads; it holds its creating helper and discards the
 * response.
 */
package nl.welnotro.util;

import com.android.volley.Response;

class LocationSuccessCallback implements Response.Listener<Object> {

    final LocationHelper helper;

    LocationSuccessCallback(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResponse(final Object body) {

    }
}
