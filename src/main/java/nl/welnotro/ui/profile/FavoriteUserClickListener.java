/*
 * Opens the profile of a tapped favorite: the item at the tapped position is read from the list's
 * adapter as a User, and its id and nickname go to the fragment's openUserProfile.
 */
package nl.welnotro.ui.profile;

import android.view.View;
import android.widget.AdapterView;

import nl.welnotro.net.pojo.User;

class FavoriteUserClickListener implements AdapterView.OnItemClickListener {

  final FavoriteUsersFragment fragment;

  FavoriteUserClickListener(final FavoriteUsersFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    User favoriteUser = (User) parent.getAdapter().getItem(position);
    fragment.openUserProfile(favoriteUser.userId, favoriteUser.nickName);
  }

}
