/*
 * Handles a successful favorites response: it hides the progress dialog, then shows the empty text
 * when the user list is null or empty, or else shows the list and hands the users to the
 * fragment's showUsers.
 */
package nl.welnotro.ui.profile;

import android.view.View;

import com.android.volley.Response;

import nl.welnotro.net.pojo.FavoriteUsers;
import nl.welnotro.ui.views.CustomProgressDialog;

class FavoriteUsersSuccessCallback implements Response.Listener<FavoriteUsers> {

  final FavoriteUsersFragment fragment;

  FavoriteUsersSuccessCallback(final FavoriteUsersFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onResponse(FavoriteUsers favoriteUsers) {
    CustomProgressDialog.hideProgress();
    if (favoriteUsers.users == null || favoriteUsers.users.isEmpty()) {
      //hide the listview and show the empty collection text
      fragment.favoritesList.setVisibility(View.INVISIBLE);
      fragment.emptyText.setVisibility(View.VISIBLE);
    } else {
      fragment.favoritesList.setVisibility(View.VISIBLE);
      // GONE takes the empty text out of the layout, while the list hidden in the other branch is
      // INVISIBLE and keeps its space.
      fragment.emptyText.setVisibility(View.GONE);
      fragment.showUsers(favoriteUsers.users);
    }
  }

}
