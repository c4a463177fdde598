/*
 * Handles a location search result for ProfileSearchFragment. It hides the bottom progress view
 * and passes the returned users to showMarkers, which replaces the map's markers and moves the
 * camera.
 */
package nl.welnotro.ui.profile;

import nl.welnotro.net.pojo.SearchProfileResponse;
import nl.welnotro.ui.views.CustomProgressDialog;

class SearchByLocationSuccessListener implements com.android.volley.Response.Listener<SearchProfileResponse> {
    final ProfileSearchFragment fragment;

    SearchByLocationSuccessListener(ProfileSearchFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onResponse(SearchProfileResponse response) {
        CustomProgressDialog.hideView(fragment.progressBarView);
        fragment.showMarkers(response.users);
    }
}
