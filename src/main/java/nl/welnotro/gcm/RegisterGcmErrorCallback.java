package nl.welnotro.gcm;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import nl.welnotro.log.Logger;

/**
 * Error listener for the push token upload: it logs a fixed line, then the Volley error message,
 * under the registrator's tag. No retry or user message follows.
 */
final class RegisterGcmErrorCallback implements Response.ErrorListener {
	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logError("KnuzGCMRegistrator", "registerGCMId error response");
		Logger.logError("KnuzGCMRegistrator", "Error response: " + error.getMessage());
	}
}
