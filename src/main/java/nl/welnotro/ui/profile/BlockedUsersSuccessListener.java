/*
 * Handles a successful fetch of the blocked-users list: it hides the progress dialog and either
 * shows the fragment's empty view or makes the list visible and passes the users to the fragment.
 */
package nl.welnotro.ui.profile;

import android.view.View;

import com.android.volley.Response;

import nl.welnotro.net.pojo.BlockedUsersList;
import nl.welnotro.ui.views.CustomProgressDialog;

class BlockedUsersSuccessListener implements Response.Listener<BlockedUsersList> {
    final BlockedUsersFragment fragment;

    BlockedUsersSuccessListener(BlockedUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BlockedUsersList blockedUsersList) {
        CustomProgressDialog.hideProgress();
        // An empty list leaves the list view INVISIBLE, so it keeps its layout space. The
        // non-empty branch uses GONE for the empty view, which frees its space.
        if (blockedUsersList.users.isEmpty()) {
            fragment.blockedListView.setVisibility(View.INVISIBLE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.blockedListView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.showBlockedUsers(blockedUsersList.users);
        }
    }
}
