/*
 * Handles a page of list results for ProfileSearchFragment. It hides the bottom progress view,
 * stores the server's more flag and clears loading so that onScroll can ask for the next page. It
 * then appends the users or shows the no-user text.
 */
package nl.welnotro.ui.profile;

import android.view.View;

import nl.welnotro.net.pojo.SearchProfileResponse;
import nl.welnotro.ui.views.CustomProgressDialog;

class SearchByUserSuccessListener implements com.android.volley.Response.Listener<SearchProfileResponse> {
    final ProfileSearchFragment fragment;

    SearchByUserSuccessListener(ProfileSearchFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onResponse(SearchProfileResponse response) {
        CustomProgressDialog.hideView(fragment.progressBarView);
        fragment.hasMore = response.more;
        fragment.loading = false;
        // The no-user text appears only when this page is empty and the adapter holds nothing yet;
        // an empty later page keeps the earlier rows visible.
        if (response.users.isEmpty() && fragment.adapter.getItems().size() <= 0) {
            fragment.listView.setVisibility(View.INVISIBLE);
            fragment.noUserText.setVisibility(View.VISIBLE);
        } else {
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.noUserText.setVisibility(View.GONE);
            fragment.addUsers(response.users);
        }
    }
}
