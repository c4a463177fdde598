/*
 * Volley error listener for location uploads; it keeps the helper that created it but ignores
 * every error.
 */
package nl.welnotro.util;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class LocationErrorCallback implements Response.ErrorListener {

    final LocationHelper helper;

    LocationErrorCallback(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {

    }
}
