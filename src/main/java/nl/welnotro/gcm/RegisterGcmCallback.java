package nl.welnotro.gcm;

import com.android.volley.Response;

import nl.welnotro.net.pojo.RegisterGcmId;

/**
 * Success listener for the push token upload. The reply is ignored, so nothing is stored or shown
 * after registration.
 */
final class RegisterGcmCallback implements Response.Listener<RegisterGcmId> {
	@Override
	public void onResponse(RegisterGcmId response) {
		// nothing to do on success
	}
}
