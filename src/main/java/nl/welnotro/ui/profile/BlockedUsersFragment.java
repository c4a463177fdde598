/*
 * Lists the users the current user has blocked and opens a user's profile when tapped. onCreate
 * takes the shared API client from the app. onCreateView inflates the list and binds it. Each
 * onResume starts a fresh load that shows progress and requests the list under the tag
 * "BlockedUserRequest". onPause cancels requests with that same tag, so the two strings must stay
 * equal. BlockedUsersSuccessListener hands results to showBlockedUsers, which replaces the list
 * adapter.
 */
package nl.welnotro.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.net.pojo.User;
import nl.welnotro.ui.activities.KnuzUserProfileActivity;

public class BlockedUsersFragment extends Fragment implements AdapterView.OnItemClickListener {
    ListView blockedListView;
    TextView emptyView;
    nl.welnotro.net.api.ApiClient apiClient;
    private nl.welnotro.util.PreferenceStore preferences;

    public static BlockedUsersFragment newInstance() {
        return new BlockedUsersFragment();
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = KnuzApp.getRequestManager();
        preferences = KnuzApp.getPreferences();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_blocked_users_profile,
                container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(final View view) {
        blockedListView = (ListView) view.findViewById(R.id.blocked_user_profile_listview);
        blockedListView.setOnItemClickListener(this);

        emptyView = (TextView) view.findViewById(R.id.common_textview_no_user_text);
        emptyView.setText(getString(R.string.block_user_no_blocked_users_textview));
    }

    private void loadBlockedUsers() {
        final com.android.volley.Response.Listener blockedUsersSuccessListener = new BlockedUsersSuccessListener(this);
        final com.android.volley.Response.ErrorListener blockedUsersErrorListener = new BlockedUsersErrorListener(this);

        nl.welnotro.ui.views.CustomProgressDialog.showProgress(getActivity(), false,
                getString(R.string.dashboard_progressbar_message));
        // Both listeners take this fragment, so they can call back into it when the request
        // completes.
        apiClient.getBlockedUsers("BlockedUserRequest", blockedUsersSuccessListener, blockedUsersErrorListener);
    }

    // Package-private so the success listener can fill the list
    void showBlockedUsers(final List<User> users) {
        final nl.welnotro.ui.adapters.DashboardAdapter blockedAdapter =
                new nl.welnotro.ui.adapters.DashboardAdapter(getActivity(), users);
        // The list is given to the adapter twice, in the constructor and through setItems.
        blockedAdapter.setItems(users);
        blockedListView.setAdapter(blockedAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before onCreate has set the client.
        if (apiClient != null)
            apiClient.cancelRequests("BlockedUserRequest");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume refreshes the list after returning from a profile where a user
        // may have been unblocked.
        loadBlockedUsers();
    }


    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            int position, long id) {
        // Items are cast to User, so the adapter must hold User objects as set in
        // showBlockedUsers.
        final User blockedUser = (User) parent.getAdapter().getItem(position);
        final Intent profileIntent = new Intent(getActivity(),
                KnuzUserProfileActivity.class);
        profileIntent.putExtra("user_id", blockedUser.userId);
        profileIntent.putExtra("user_name", blockedUser.nickName);
        startActivity(profileIntent);
    }
}
