/*
 * Lists the logged-in user's favorite users fetched from the API, opens a user's profile on tap,
 * and offers a delete mode toggled from the options menu. loadFavorites shows a progress dialog
 * and sends a tagged request; its success and error callbacks hide the dialog and then either fill
 * the list through showUsers or show the empty text. deleteMode is shared state:
 * onCreateOptionsMenu reads it to pick the delete or the cancel item, and showUsers passes it to
 * each new adapter. Requests still in flight are cancelled by tag in onPause.
 */
package nl.welnotro.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;

import java.util.List;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.FavoriteUsers;
import nl.welnotro.net.pojo.User;
import nl.welnotro.ui.activities.KnuzUserProfileActivity;
import nl.welnotro.ui.adapters.FavoritesAdapter;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Page that shows the user's favorite users in a clickable list. Each time this page is shown,
 * the list is requested again.
 */
public class FavoriteUsersFragment extends Fragment {

  private FavoritesAdapter adapter;
  /**
   * True while favorites can be deleted; toggled by the delete and cancel menu items and reset on
   * resume.
   */
  private boolean deleteMode = false;
  /**
   * Static, so it is shared by every instance and assigned again in each onCreate.
   */
  public static ApiClient apiClient;
  /**
   * Package-private so the success and error callbacks can switch the list and the empty text
   * between visible and hidden.
   */
  ListView favoritesList;
  TextView emptyText;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    apiClient = KnuzApp.getRequestManager();
    setHasOptionsMenu(true);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    menu.clear();
    inflater.inflate(R.menu.navigation_drawer_overflow_menu, menu);
    // deleteMode picks which of the two extra menus is inflated, so the delete item and the cancel
    // item never show together.
    if (deleteMode) {
      inflater.inflate(R.menu.navigation_drawer_overflow_menu_cancel, menu);
    } else {
      inflater.inflate(R.menu.favorite_users_menu_delete_favorite, menu);
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean isHandled = true;
    switch (item.getItemId()) {
      case R.id.delete_favorite_user_item:
        deleteMode = !deleteMode;
        // Invalidating the menu makes onCreateOptionsMenu run again with the new deleteMode, which
        // swaps the delete item for the cancel item.
        getActivity().supportInvalidateOptionsMenu();
        adapter.setFavoriteVisible(deleteMode);
        favoritesList.invalidate();
        break;
      case R.id.menu_item_logout:
        KnuzApp.logout(getActivity());
        break;
      case R.id.navigation_drawer_overflow_cancel:
        deleteMode = !deleteMode;
        getActivity().supportInvalidateOptionsMenu();
        // Reloading rebuilds the adapter in showUsers with deleteMode now false again.
        loadFavorites();
        break;
      default:
        Logger.logError("FavoriteUserListFragment", "unhandled overflow menu item");
        isHandled = super.onOptionsItemSelected(item);
        break;
    }
    return isHandled;
  }

  public static FavoriteUsersFragment newInstance() {
    FavoriteUsersFragment fragment = new FavoriteUsersFragment();
    return fragment;
  }

  @Override public void onPause() {
    super.onPause();
    if (apiClient != null) {
      // The tag matches the one loadFavorites sends, so a favorites request still in flight is
      // dropped when the page pauses.
      apiClient.cancelRequests("FavoritesUserListFragment_Request");
    }
  }

  @Override public void onResume() {
    super.onResume();
    this.loadFavorites();
    // Reset after the load starts but still in time: Volley delivers the response later on the
    // main thread, so showUsers reads false.
    deleteMode = false;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_user_favorites, container, false);
    this.bindViews(view);
    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.loadFavorites();
  }

  protected void bindViews(View view) {
    favoritesList = (ListView) view.findViewById(R.id.favorite_user_profile_listview);
    emptyText = (TextView) view.findViewById(R.id.favorite_textview_no_user_text);

    // itemClickListener is set by a field initializer, so it is built before any lifecycle method
    // runs and is never null here.
    favoritesList.setOnItemClickListener(itemClickListener);
  }

  private void loadFavorites() {
    final Response.Listener<FavoriteUsers> responseListener = new FavoriteUsersSuccessCallback(this);
    final Response.ErrorListener errorListener = new FavoriteUsersErrorCallback(this);

    CustomProgressDialog.showProgress(getActivity(), false, getString(R.string.dashboard_progressbar_message));
    apiClient.getFavoriteUsers("FavoritesUserListFragment_Request", responseListener, errorListener);
  }

  final void openUserProfile(final String userId, final String userName) {
    Intent profileIntent = new Intent(getActivity(), KnuzUserProfileActivity.class);
    profileIntent.putExtra("user_id", userId);
    profileIntent.putExtra("user_name", userName);
    startActivity(profileIntent);
  }

  void showUsers(List<User> favoriteUsers) {
    adapter = new FavoritesAdapter(getActivity(), favoriteUsers, deleteMode);
    favoritesList.setAdapter(adapter);
  }

  private final AdapterView.OnItemClickListener itemClickListener = new FavoriteUserClickListener(this);
}
