/*
 * Handles a successful profile search by closing the progress dialog and opening
 * SearchResultActivity. The request that was sent and the server's response are each serialized to
 * JSON with Gson and passed as the string extras "search_request" and "search_response". This lets
 * the next screen rebuild both objects from the intent.
 */
package nl.welnotro.ui.profile;

import android.content.Intent;

import com.google.gson.Gson;

import nl.welnotro.net.pojo.SearchProfileRequest;
import nl.welnotro.net.pojo.SearchProfileResponse;
import nl.welnotro.ui.activities.SearchResultActivity;
import nl.welnotro.ui.views.CustomProgressDialog;

class SearchResultListener implements com.android.volley.Response.Listener<SearchProfileResponse> {

    final SearchCriteriaFragment fragment;
    final SearchProfileRequest request;

    SearchResultListener(final SearchCriteriaFragment fragment, final SearchProfileRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onResponse(final SearchProfileResponse response) {
        CustomProgressDialog.hideProgress();
        final Intent intent = new Intent(fragment.getActivity(), SearchResultActivity.class);
        final String searchRequestJson = new Gson().toJson(request);
        final String searchResponseJson = new Gson().toJson(response);
        intent.putExtra("search_request", searchRequestJson);
        intent.putExtra("search_response", searchResponseJson);
        fragment.startActivity(intent);
    }

}
