/*
 * Singleton that reads device location from the system LocationManager and uploads reasonably
 * accurate fixes through the app's ApiClient. It also forwards every non-null fix to one
 * registered listener. Construction picks a provider and at once feeds the last known fix through
 * onLocationChanged. startUpdates then subscribes for periodic fixes, stopUpdates unsubscribes and
 * drops the listener, and isLocationAvailable can switch the provider for later calls.
 */
package nl.welnotro.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import nl.welnotro.config.KnuzApp;
import nl.welnotro.net.api.ApiClient;

public class LocationHelper implements LocationListener {

    /**
     * One shared instance; the context from the first getInstance call is kept and later arguments
     * are ignored. setListener replaces the callback and stopUpdates clears it.
     */
    private static LocationHelper instance;

    private Context context;

    private ApiClient api;

    private LocationManager locationManager;

    private String provider;

    private LocationResultListener listener;

    private LocationHelper(Context context, LocationResultListener cb) {
        this.context = context;
        this.api = KnuzApp.getRequestManager();

        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // With enabledOnly false, the chosen provider may currently be disabled.
        this.provider = locationManager.getBestProvider(new Criteria(), false);

        final Location location = this.locationManager.getLastKnownLocation(provider);

        this.listener = cb;

        // The cached fix goes out right away, so the server and the first listener get a location
        // before any update arrives. A null fix does nothing.
        this.onLocationChanged(location);
    }

    public static LocationHelper getInstance(Context context, LocationResultListener callback) {
        if (instance == null) {
            instance = new LocationHelper(context, callback);
        }

        return instance;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            // The casts truncate toward zero, so only whole degrees are uploaded; for example
            // 52.37 becomes 52 and -4.9 becomes -4.
            int latitude = (int) location.getLatitude();
            int longitude = (int) location.getLongitude();

            // Only fixes with an accuracy radius under 200 metres are sent to the server. The
            // listener below is told either way.
            if (location.getAccuracy() < 200) {
                final LocationSuccessCallback successCallback = new LocationSuccessCallback(this);
                final LocationErrorCallback errorCallback = new LocationErrorCallback(this);

                this.api.updateLocation("LocationHelper_request", successCallback, errorCallback, latitude, longitude);
            }

            if (this.listener != null) {
                this.listener.onLocationFound(location);
            }
        }
    }

    public Location getLastLocation() {
        return this.locationManager.getLastKnownLocation(this.provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // no-op
    }

    @Override
    public void onProviderEnabled(String provider) {
        // no-op
    }

    @Override
    public void onProviderDisabled(String provider) {
        // no-op
    }

    public void startUpdates() {
        // Updates come at most every 1000*60*5 = 300000 ms, which is five minutes, and after
        // moving at least 1 metre.
        this.locationManager.requestLocationUpdates(provider, 1000 * 60 * 5, 1, this);
    }

    public void stopUpdates() {
        this.locationManager.removeUpdates(this);
        this.listener = null;
    }

    public void setListener(LocationResultListener listener) {
        this.listener = listener;
    }

    /**
     * GPS is preferred over network. The enabled one becomes the provider for later
     * getLastLocation and startUpdates calls, and false leaves the provider unchanged.
     */
    public boolean isLocationAvailable() {
        LocationManager lm = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);

        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            this.provider = LocationManager.GPS_PROVIDER;
            return true;

        } else if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            this.provider = LocationManager.NETWORK_PROVIDER;
            return true;
        }

        return false;
    }
}
