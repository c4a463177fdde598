package nl.welnotro.ui.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.valraro.framework.core.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.SearchProfileRequest;
import nl.welnotro.net.pojo.SearchProfileResponse;
import nl.welnotro.net.pojo.SearchProfileUser;
import nl.welnotro.ui.activities.KnuzUserProfileActivity;
import nl.welnotro.ui.adapters.HintSpinnerAdapter;
import nl.welnotro.ui.adapters.MapMarkerAdapter;
import nl.welnotro.ui.adapters.SearchResultsAdapter;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.ui.views.OnTabChangeListener;
import nl.welnotro.ui.views.TopTabButtonView;
import nl.welnotro.util.LocationResultListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Map fragment with two tabs: the left tab lists the first search result passed in the arguments
 * and pages more on scroll, and the right tab searches around the device location and shows the
 * results as map markers. The search criteria travel as JSON under "search_request" and the first
 * result under "search_response".
 */
public class ProfileSearchFragment extends SupportMapFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMyLocationButtonClickListener, LocationResultListener, OnTabChangeListener {
    public GoogleMap map;
    public View mapView;
    /**
     * Passing pageRequestCode to searchProfiles adds a page parameter and sends the request
     * through searchByUser, so results are appended to the list.
     */
    private final int pageRequestCode = 101;
    /**
     * Any code other than pageRequestCode, such as this one, goes through searchByLocation, so
     * results become map markers and no page parameter is sent.
     */
    private final int locationRequestCode = 202;
    ApiClient apiClient;
    SearchResultsAdapter adapter;
    ListView listView;
    TextView noUserText;
    /**
     * Blocks onScroll from sending a second page request while one is pending. Only
     * SearchByUserSuccessListener sets it back to false.
     */
    Boolean loading = false;
    Boolean hasMore = false;
    /**
     * Page 1 is the result passed in through the arguments. Each page request increments this
     * before sending, so the first scroll asks for page 2.
     */
    private int page = 1;
    private TopTabButtonView tabButtons;
    private LinearLayout locationContainer;
    private Spinner distanceSpinner;
    private Location location;
    LinearLayout progressBarView;
    /**
     * Static, so the value is shared by every instance of this fragment. onCreateView opens the
     * right tab only when it is non-empty and not "search_result".
     */
    private static String lastSelectedTab = "";
    private FragmentActivity activity;

    /**
     * Both objects are stored as Gson JSON in the arguments bundle, so they are kept when the
     * framework recreates the fragment.
     */
    public static ProfileSearchFragment newInstance(SearchProfileResponse response, SearchProfileRequest searchProfileRequest) {
        ProfileSearchFragment fragment = new ProfileSearchFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        String json = gson.toJson(response);
        args.putString("search_response", json);
        String request = new Gson().toJson(searchProfileRequest);
        args.putString("search_request", request);
        args.putString("test1", request);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The map view built by the superclass is placed inside mapContainer below, and the
        // inflated layout is returned as the root instead.
        mapView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile_search, container, false);
        listView = (ListView) view.findViewById(R.id.search_result_listview);
        noUserText = (TextView) view.findViewById(R.id.common_textview_no_user_text);
        tabButtons = (TopTabButtonView) view.findViewById(R.id.header_below_tab);
        locationContainer = (LinearLayout) view.findViewById(R.id.search_on_location);
        distanceSpinner = (Spinner) view.findViewById(R.id.on_location_distance_spinner);
        progressBarView = (LinearLayout) view.findViewById(R.id.list_view_bottom_progressbar_view);
        activity = getActivity();
        // The map may be null here. Listener registration and the location helpers check for null
        // before using it.
        map = getMap();
        ImageView btnLocation = (ImageView) view.findViewById(R.id.search_location_arrow);
        btnLocation.setOnClickListener(this);

        LinearLayout mapContainer = (LinearLayout) view.findViewById(R.id.mapContainer);
        mapContainer.addView(mapView);

        apiClient = KnuzApp.getRequestManager();

        String profileJson = getArguments().getString("search_response");
        Gson gson = new Gson();
        SearchProfileResponse searchProfileResponse = gson.fromJson(profileJson, SearchProfileResponse.class);
        // Created only once per fragment instance, so recreating the view reuses the items already
        // loaded.
        if (adapter == null) {
            adapter = new SearchResultsAdapter(getActivity(), null);
        }
        // An empty first result shows the no-user text and never attaches the adapter. hasMore
        // then stays false, so scrolling never pages.
        if (searchProfileResponse.users.isEmpty()) {
            listView.setVisibility(View.INVISIBLE);
            noUserText.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noUserText.setVisibility(View.GONE);
            listView.setAdapter(adapter);
            // A view made again keeps the pages already in the adapter and their hasMore.
            if (adapter.getCount() == 0) {
                hasMore = searchProfileResponse.more;
                // This must come after hasMore is set from the response, because addUsers
                // triggers a list refresh and onScroll reads hasMore.
                addUsers(searchProfileResponse.users);
            }
        }

        List<String> objects = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.selection_distance)));
        HintSpinnerAdapter spinnerAdapter = new HintSpinnerAdapter(activity, objects, true);
        distanceSpinner.setAdapter(spinnerAdapter);
        // Index 3 is preselected only when the adapter has more than three entries, so
        // setSelection is never given an index out of range. Set at once, it is reported before
        // the listener below is set, and not as a new choice at the spinner's first layout.
        int defaultList = distanceSpinner.getAdapter().getCount();
        if (defaultList > 3) {
            distanceSpinner.setSelection(3, false);
        }

        if (map != null) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            map.getUiSettings().setZoomControlsEnabled(true);
            map.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) this);
            map.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) this);
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.setOnMyLocationButtonClickListener((GoogleMap.OnMyLocationButtonClickListener) this);
        }
        distanceSpinner.setOnItemSelectedListener(this);
        listView.setOnScrollListener(this);
        tabButtons.setOnTabChangeListener(this);
        listView.setOnItemClickListener(this);
        // Any stored tab value other than an empty string or "search_result" reopens the location
        // tab. Everything else opens the list tab.
        if (!TextUtils.isEmpty(lastSelectedTab) && !lastSelectedTab.equalsIgnoreCase("search_result")) {
            tabButtons.selectRight();
        } else
            tabButtons.selectLeft();
        return view;
    }

    /**
     * List.remove uses equals, which matches SearchProfileUser on its id, and drops only the first
     * matching entry; it changes the caller's list.
     */
    void addUsers(List<SearchProfileUser> users) {
        SearchProfileUser currentUser = new SearchProfileUser(KnuzApp.getPreferences().getUserId());
        users.remove(currentUser); // Remove Self from list
        adapter.appendItems(users);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_header_imageview_right) { // Info
            DialogUtils.showAlert(getString(R.string.search_profile_info_help_alert_title), getString(R.string.search_profile_info_help_alert_message),
                    getString(R.string.button_ok), activity);
        } else if (v.getId() == R.id.search_location_arrow) {
            onMyLocationButtonClick();
        }
    }

    /**
     * A fix is accepted only when it is accurate to within 200 metres. A null or coarser fix
     * clears the stored location and falls back to the map's own location through searchNearMe.
     */
    @Override
    public void onLocationFound(Location load) {
        if (load != null && load.getAccuracy() <= 200.0f) {
            location = load;
            distanceSpinner.setEnabled(Boolean.TRUE);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(load.getLatitude(), load.getLongitude()), 10);
            map.moveCamera(cameraUpdate);

            distanceSpinner.setOnItemSelectedListener(this);
            searchProfiles(String.valueOf(load.getLatitude()), String.valueOf(load.getLongitude()), true, locationRequestCode);
        } else {
            location = null;
            CustomProgressDialog.dismissProgress();
            searchNearMe();
        }
    }

    /**
     * Searches around the map's own location. If the map has none, it shows the timeout alert and
     * sends no request.
     */
    private void searchNearMe() {
        if (!tryUseLastLocation()) {
            DialogUtils.showAlert(getString(R.string.search_profile_timeout_alert_tilte), getString(R.string.search_profile_timeout_alert_message),
                    getString(R.string.button_ok), activity);
        } else {
            searchProfiles(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), true, locationRequestCode);
        }

    }

    /**
     * Returns true only when the map exists and reports a location. In that case it also
     * overwrites the stored location and moves the camera to it at zoom 12.
     */
    private boolean tryUseLastLocation() {
        boolean status = false;
        if (map != null) {
            map.stopAnimation();
            Location myLocation = map.getMyLocation();

            if (myLocation != null) {
                location = myLocation;
                // Getting latitude of the current location
                double latitude = myLocation.getLatitude();
                // Getting longitude of the current location
                double longitude = myLocation.getLongitude();
                // Creating a LatLng object for the current location
                LatLng latLng = new LatLng(latitude, longitude);
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
                status = true;
            }
        }

        return status;
    }

    /**
     * Clearing first keeps markers from an earlier search from piling up. An empty result, or one
     * holding only the current user, just centres the camera on the device location.
     */
    void showMarkers(List<SearchProfileUser> users) {
        map.clear();
        if (users != null && !users.isEmpty()) {
            if (users.size() == 1 && users.get(0).userId.equalsIgnoreCase(KnuzApp.getPreferences().getUserId())) {
                tryUseLastLocation();
            } else {
                List<MarkerOptions> options = new ArrayList<MarkerOptions>();
                boolean currentUserListed = false;
                for (SearchProfileUser user : users) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.title(user.userId);
                    markerOptions.position(new LatLng(user.lat, user.lon));
                    Bitmap patchMarker = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_marker_red_pin)).getBitmap();
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(patchMarker));
                    // The current user still gets a marker, and that marker counts as the searched
                    // location for the camera bounds below.
                    if (user.userId.equalsIgnoreCase(KnuzApp.getPreferences().getUserId())) {
                        currentUserListed = true;
                        markerOptions.draggable(false);
                    }
                    map.addMarker(markerOptions);
                    options.add(markerOptions);
                }

                MapMarkerAdapter info = new MapMarkerAdapter(activity, users);
                map.setInfoWindowAdapter(info);
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (MarkerOptions markerOptions2 : options) {
                    builder.include(markerOptions2.getPosition());
                }
                // Keep the searched location in view when the current user has no marker
                if (!currentUserListed) {
                    // This is reached only after a location search, and every path that sends one
                    // sets location first.
                    builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
                }

                // users is non-empty in this branch, so the builder always holds at least one
                // point and build() does not throw. The camera fits every marker with 50 px
                // padding.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
                map.moveCamera(cameraUpdate);
            }
        } else {
            tryUseLastLocation();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * A new distance re-runs the location search with the stored fix. It needs the same 200 metre
     * accuracy that onLocationFound applies; otherwise it shows the timeout alert and sends no
     * request.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (location != null && location.getAccuracy() <= 200.0f) {
            if (location != null) {
                searchProfiles(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), true, locationRequestCode);
                CustomProgressDialog.showProgress(activity, false, getString(R.string.search_profile_progressbar_message));

            } else
                showLocationTab();
        } else {
            DialogUtils.showAlert(getString(R.string.search_profile_timeout_alert_tilte), getString(R.string.search_profile_timeout_alert_message),
                    getString(R.string.button_ok), activity);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Maps a spinner label to the value sent as "dist". For example, a label equal to
     * DISTANCE_CONSTANT_10 gives "10". A label that matches none of them gives "", which is still
     * sent.
     */
    private String distanceCode(String name) {
        String distance = "";
        if (name.equalsIgnoreCase(getString(R.string.DISTANCE_CONSTANT_20))) {
            distance = "20";
        } else if (name.equalsIgnoreCase(getString(R.string.DISTANCE_CONSTANT_10))) {
            distance = "10";
        } else if (name.equalsIgnoreCase(getString(R.string.DISTANCE_CONSTANT_5))) {
            distance = "5";
        } else if (name.equalsIgnoreCase(getString(R.string.DISTANCE_CONSTANT_50))) {
            distance = "50";
        }
        return distance;
    }

    /**
     * Rebuilds the parameters from the stored request on every call. A non-empty nickname replaces
     * all other filters. For children, smoking, country and education, "0" means no filter, and
     * those four fields must not be null.
     */
    private void searchProfiles(String lat, String lon, Boolean useLocation, int reqCode) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        String profileJson = getArguments().getString("search_request");
        Gson gson = new Gson();
        SearchProfileRequest searchProfileRequest = gson.fromJson(profileJson, SearchProfileRequest.class);
        if (useLocation) {
            nameValuePairs.add(new BasicNameValuePair("lat", lat));
            nameValuePairs.add(new BasicNameValuePair("lon", lon));
            // The spinner must have a selected item here, or getSelectedItem() returns null before
            // toString().
            nameValuePairs.add(new BasicNameValuePair("dist", distanceCode(distanceSpinner.getSelectedItem().toString())));
        }
        if (searchProfileRequest.nickname != null && !TextUtils.isEmpty(searchProfileRequest.nickname)) {
            nameValuePairs.add(new BasicNameValuePair("s_schuilnaam", searchProfileRequest.nickname));
        } else {
            nameValuePairs.add(new BasicNameValuePair("s_leeftijdlaag", String.valueOf(searchProfileRequest.ageFrom)));
            nameValuePairs.add(new BasicNameValuePair("s_leeftijdhoog", String.valueOf(searchProfileRequest.ageTo)));
            nameValuePairs.add(new BasicNameValuePair("s_geslacht", searchProfileRequest.gender));
            nameValuePairs.add(new BasicNameValuePair("s_zoeknaar", searchProfileRequest.seeking));
            if (!searchProfileRequest.children.equalsIgnoreCase("0")) {
                nameValuePairs.add(new BasicNameValuePair("s_kinderen", searchProfileRequest.children));
            }
            if (!searchProfileRequest.smoking.equalsIgnoreCase("0")) {
                nameValuePairs.add(new BasicNameValuePair("s_roken", searchProfileRequest.smoking));
            }
            if (!searchProfileRequest.country.equalsIgnoreCase("0")) {
                nameValuePairs.add(new BasicNameValuePair("s_land", searchProfileRequest.country));
            }
            if (searchProfileRequest.state != null && !TextUtils.isEmpty(searchProfileRequest.state.trim())) {
                nameValuePairs.add(new BasicNameValuePair("s_provincie", searchProfileRequest.state));
            }
            if (!searchProfileRequest.education.equalsIgnoreCase("0")) {
                nameValuePairs.add(new BasicNameValuePair("s_opleiding", searchProfileRequest.education));
            }
            if (searchProfileRequest.place != null && !TextUtils.isEmpty(searchProfileRequest.place)) {
                nameValuePairs.add(new BasicNameValuePair("s_woonplaats", searchProfileRequest.place));
            }
        }
        // Page requests carry no coordinates and no distance, because onScroll passes useLocation
        // as false.
        if (reqCode == pageRequestCode) {
            page = page + 1;
            nameValuePairs.add(new BasicNameValuePair("page", "" + page));
        }

        if (reqCode == pageRequestCode)
            searchByUser(nameValuePairs);
        else
            searchByLocation(nameValuePairs);
        getArguments().putString("search_request", new Gson().toJson(searchProfileRequest));
    }

    /**
     * Both searches use the same request tag and differ only in their listeners: page results go
     * to the list, and location results go to the map.
     */
    private void searchByUser(List<NameValuePair> nameValuePairs) {
        Logger.logDebug("SearchResultWithMapFragment", "searchProfileByUser");
        SearchByUserSuccessListener success = new SearchByUserSuccessListener(this);
        SearchByUserErrorListener error = new SearchByUserErrorListener(this);
        apiClient.searchProfiles("SearchResultWithMapFragment_request", success, error, nameValuePairs);
    }

    private void searchByLocation(List<NameValuePair> nameValuePairs) {
        SearchByLocationSuccessListener success = new SearchByLocationSuccessListener(this);
        SearchByLocationErrorListener error = new SearchByLocationErrorListener(this);
        apiClient.searchProfiles("SearchResultWithMapFragment_request", success, error, nameValuePairs);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Loads the next page when more exist, none is pending, the list holds more than 5 items
        // and the last item is visible. For example, with 10 items, 6 as the first visible and 4
        // visible, 6 + 4 equals 10, so the request is sent.
        if (hasMore && !loading && totalItemCount > 5 && firstVisibleItem + visibleItemCount == totalItemCount) {
            loading = true;
            // This only fills the stored location for later distance changes. The page request
            // below does not use it.
            if (location == null) {
                if (map != null)
                    location = map.getMyLocation();
            }
            searchProfiles("", "", false, pageRequestCode);
            CustomProgressDialog.showView(progressBarView);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        String id = marker.getTitle();
        openUserProfile(id, null);
    }

    /**
     * name may be null, as it is when a profile is opened from a map marker.
     */
    private void openUserProfile(String id, String name) {
        Intent intent = new Intent(getActivity(), KnuzUserProfileActivity.class);
        intent.putExtra("user_id", id);
        intent.putExtra("user_name", name);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list adapter holds SearchProfileUser items, so this cast matches what addUsers
        // appends.
        SearchProfileUser profileUser = (SearchProfileUser) parent.getAdapter().getItem(position);
        openUserProfile(profileUser.userId, profileUser.nickName);

    }

    /**
     * The left tab shows the list. The right tab goes through showLocationTab, which can switch
     * back to the left tab when location is unavailable.
     */
    @Override
    public void onTabSelected(int selectedTabId) {

        switch (selectedTabId) {
        case R.id.left_tab_button_layout:
            listView.setVisibility(View.VISIBLE);
            locationContainer.setVisibility(View.GONE);
            break;
        case R.id.right_tab_button_layout:
            showLocationTab();
            break;

        default:
            break;
        }

    }

    /**
     * If the device cannot give a location, this switches back to the list tab and shows the
     * disabled-service alert. Without a map, the location view is shown but no search starts.
     */
    private void showLocationTab() {
        KnuzApp.getLocationHelper().setListener(this);
        KnuzApp.getLocationHelper().startUpdates();
        if (KnuzApp.getLocationHelper().isLocationAvailable()) {
            listView.setVisibility(View.GONE);
            locationContainer.setVisibility(View.VISIBLE);
            progressBarView.setVisibility(View.GONE);

            // If the map is already built, search around the current location
            if (map != null) {
                CustomProgressDialog.showProgress(activity, false, getString(R.string.search_profile_progressbar_message));
                KnuzApp.getLocationHelper().startUpdates();
                // The location may be null or inaccurate. onLocationFound then dismisses the
                // progress dialog and falls back to the map's location.
                onLocationFound(KnuzApp.getLocationHelper().getLastLocation());
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            locationContainer.setVisibility(View.GONE);
            tabButtons.selectLeft();
            DialogUtils.showAlert(getString(R.string.search_profile_service_disable_alert_tilte), getString(R.string.search_profile_service_disable_message),
                    getString(R.string.button_ok), activity);

        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        if (map != null) {
            map.stopAnimation();
            Location myLocation = map.getMyLocation();

            if (myLocation != null) {
                // Getting latitude of the current location
                double latitude = myLocation.getLatitude();

                // Getting longitude of the current location
                double longitude = myLocation.getLongitude();

                // Creating a LatLng object for the current location
                LatLng latLng = new LatLng(latitude, longitude);

                // Zoom in the Google Map
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19));
            }

        }
        return true;
    }

}
