// Stand-in for Google Play services' GoogleMap: lists its markers as buttons on a plain surface and shows the app's info windows.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        /**
         * Returning false also shows the marker's info window.
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface InfoWindowAdapter {
        /**
         * The whole info window, or null to use {@link #getInfoContents(Marker)}.
         */
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final FrameLayout surface;

    /**
     * One button per marker, in the order they were added.
     */
    private final LinearLayout markerViews;

    private final List<Marker> markers = new ArrayList<Marker>();

    private final UiSettings uiSettings = new UiSettings();

    private View infoWindow;

    private int mapType = MAP_TYPE_NORMAL;

    private CameraUpdate camera;

    private OnMarkerClickListener markerClickListener;

    private OnInfoWindowClickListener infoWindowClickListener;

    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(final FrameLayout surface) {
        this.surface = surface;
        markerViews = new LinearLayout(surface.getContext());
        markerViews.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroller = new ScrollView(surface.getContext());
        scroller.addView(markerViews);
        surface.addView(scroller, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMapType(final int type) {
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(final OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /**
     * Kept, but never called: the stand-in map has no my-location button.
     */
    public void setOnMyLocationButtonClickListener(final OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    public void setInfoWindowAdapter(final InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * Does nothing: the stand-in map draws no location dot, and getMyLocation always asks the
     * device.
     */
    public void setMyLocationEnabled(final boolean enabled) {
    }

    /**
     * The device's last known location, from GPS or else the network provider; null when neither
     * has one.
     */
    public Location getMyLocation() {
        LocationManager locationManager = (LocationManager) surface.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    public Marker addMarker(final MarkerOptions options) {
        // Only the title is used: position, icon and draggable are ignored, and the marker becomes
        // a button in a scrolling list, while the real map draws it at its position.
        final Marker marker = new Marker(options.getTitle());
        markers.add(marker);

        Button markerView = new Button(surface.getContext());
        markerView.setText(options.getTitle());
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // When the listener returns false, only the info window opens; the real map also
                // moves the camera to centre the marker.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    showInfoWindow(marker);
                }
            }
        });
        markerViews.addView(markerView);
        return marker;
    }

    /**
     * Removes every marker and the open info window.
     */
    public void clear() {
        markers.clear();
        markerViews.removeAllViews();
        hideInfoWindow();
    }

    /**
     * The stand-in map only records where the camera was sent.
     */
    public void moveCamera(final CameraUpdate update) {
        camera = update;
    }

    public void animateCamera(final CameraUpdate update) {
        // The update is stored at once, as in moveCamera, while the real map animates towards it.
        camera = update;
    }

    /**
     * Does nothing: camera moves are never animated here.
     */
    public void stopAnimation() {
    }

    /**
     * Shows the app's info window for the marker at the bottom of the surface, replacing any open
     * one. Without an adapter, or when it gives no view, nothing is shown.
     */
    private void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        if (infoWindowAdapter == null) {
            return;
        }
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view == null) {
            return;
        }
        // The adapter may hand back the same view for every marker.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        // The adapter's view stays live here, so child views with their own listeners still get
        // clicks; the real map draws an info window as a static image.
        surface.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        infoWindow = view;
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            surface.removeView(infoWindow);
            infoWindow = null;
        }
    }
}
