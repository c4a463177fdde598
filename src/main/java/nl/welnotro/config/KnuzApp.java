/*
 * Builds the app's shared services once at process start and hands them out through static
 * getters: a Volley-backed API client, the preference store, a location helper and a visibility
 * tracker. Each getter returns null until onCreate has run. logout shows a progress dialog and
 * sends the logout request. LogoutCallback and LogoutErrorCallback then hide the dialog and report
 * the result on the given activity.
 */
package nl.welnotro.config;

import android.app.Activity;

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.valraro.framework.core.config.TFApplication;

import nl.welnotro.R;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.UserLogout;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.util.AppFonts;
import nl.welnotro.util.LocationHelper;
import nl.welnotro.util.PreferenceStore;

/**
 * Initialize some global app config
 * 
 */
public class KnuzApp extends TFApplication {

    private static KnuzApp instance;
    static ApiClient requestManager;
    static PreferenceStore preferences;
    private static LocationHelper locationHelper;
    private static VisibilityTracker visibilityTracker;

    public static KnuzApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance must be set before initServices, because AppFonts.loadFonts is passed instance,
        // not this.
        instance = this;
        instance.initServices();
    }

    /**
     * Initialize services
     *
     */
    private void initServices() {

        RequestQueue queue = Volley.newRequestQueue(this);
        requestManager = new ApiClient(queue);

        preferences = PreferenceStore.getInstance(this);

        locationHelper = LocationHelper.getInstance(this, null);

        visibilityTracker = new VisibilityTracker();

        AppFonts.loadFonts(instance);
    }

    public static ApiClient getRequestManager() {
        return requestManager;
    }

    public static PreferenceStore getPreferences() {
        return preferences;
    }

    /**
     * Throws NullPointerException if called before onCreate has set preferences.
     */
    public static String getSessionToken() {
        return preferences.getSessionId();
    }

    public static LocationHelper getLocationHelper() {
        return locationHelper;
    }

    public static VisibilityTracker getVisibilityTracker() {
        return visibilityTracker;
    }

	/**
	 * The activity is held by both callbacks and used for their dialogs, so it must still be
	 * usable when the reply arrives.
	 */
	public static void logout(Activity activity) {
		Response.ErrorListener errorListener = new LogoutErrorCallback(activity);
		Response.Listener<UserLogout> listener = new LogoutCallback(activity);

        CustomProgressDialog.showProgress(activity, false, activity.getString(R.string.user_profile_logout_progressbar_message));

        requestManager.logout("KnuzApp_request",
                listener, errorListener);
	}

}
