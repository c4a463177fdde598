package nl.welnotro.gcm;

import com.a.a.ac;
import com.a.a.w;

import nl.welnotro.log.Logger;

final class RegisterGcmErrorCallback implements w {
	@Override
	public void a(ac error) {
		// Failures are only logged, and the id is not sent again.
		Logger.logError("KnuzGCMRegistrator", "registerGCMId error response");
		Logger.logError("KnuzGCMRegistrator", "Error response: " + error.getMessage());
	}
}
