/*
 * Helpers for push registration. One checks that Google Play services can be used on the device,
 * one stores the registration id in the preference store, and one sends that id to the server
 * through the shared API client. Nothing here enforces an order between these calls. registerGcm
 * needs KnuzApp.onCreate to have run, because it reads the static request manager.
 */
package nl.welnotro.gcm;

import android.content.Context;

import com.android.volley.Response;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.RegisterGcmId;
import nl.welnotro.util.PreferenceStore;

/**
 * GCM registration helper
 * 
 *
 */
public class GcmRegistrator {

	private final static String LOG_TAG = "KnuzGCMRegistrator";

	
	/**
	 * Check for google play availability
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean isGooglePlayAvailable(Context context) {
		boolean googlePlayAvailable = true;		
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        if (resultCode != ConnectionResult.SUCCESS) {
            // Both error branches return false. They differ only in the logged text: a
            // user-recoverable error versus an unsupported device.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
            	Logger.logError(LOG_TAG, "GCM not available");
            	googlePlayAvailable = false;

            } else {
            	Logger.logError(LOG_TAG, "Device not supported");
            	googlePlayAvailable = false;
            }
        }
        
        return googlePlayAvailable;
	}
	
	/**
	 * Save GCM id locally
	 * 
	 * @param context
	 * @param gcmId
	 */
	public static void saveGcmId(Context context, String gcmId) {
		PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
		// Stored under the key gcm_id in the same store that KnuzApp exposes.
		preferenceStore.putString("gcm_id", gcmId);
	}
	
	/**
	 * Post GCM id to server
	 * 
	 * @param gcmId
	 */
	public static void registerGcm(String gcmId) {
		ApiClient reqMgr = KnuzApp.getRequestManager();
		Response.Listener<RegisterGcmId> listener = new RegisterGcmCallback();
		Response.ErrorListener errorListener = new RegisterGcmErrorCallback();
		// Success is ignored and failure is only logged, so a failed upload is not retried here.
		reqMgr.setPushToken("KnuzGCMRegistrator",
				listener, errorListener, gcmId);
	}
}
