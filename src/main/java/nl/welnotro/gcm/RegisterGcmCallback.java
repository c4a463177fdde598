package nl.welnotro.gcm;

import com.a.a.x;

import nl.welnotro.net.pojo.RegisterGcmId;

/**
 * Success is not recorded, so nothing marks the id as sent.
 */
final class RegisterGcmCallback implements x<RegisterGcmId> {
	@Override
	public void a(RegisterGcmId response) {
		// nothing to do on success
	}
}
