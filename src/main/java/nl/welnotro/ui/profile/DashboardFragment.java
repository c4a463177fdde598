/*
 * Shows one of two top-10 user lists, new users or online users, chosen by a two-tab header, and
 * opens a user profile when a row is tapped. onActivityCreated loads new users and selects the
 * left tab. onTabSelected loads the other list only when the tapped tab differs from selectedTab.
 * Each load shows the shared CustomProgressDialog and sends a request with one common tag, and the
 * callback classes hide the progress and then either swap in a new DashboardAdapter or show
 * noUserText. onPause hides the progress and cancels any request with that tag.
 */
package nl.welnotro.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.ui.activities.KnuzUserProfileActivity;
import nl.welnotro.ui.adapters.DashboardAdapter;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.ui.views.OnTabChangeListener;
import nl.welnotro.ui.views.TopTabButtonView;
import nl.welnotro.util.PreferenceStore;

public class DashboardFragment extends Fragment implements View.OnClickListener, OnTabChangeListener {

    /**
     * Static, so one value is shared by every instance of the fragment and outlives any single
     * instance. It holds a tab view id rather than an index and stays 0 until onActivityCreated
     * first runs.
     */
    static int selectedTab = 0;

    ListView listView;
    TopTabButtonView tabButtons;
    TextView noUserText;
    ApiClient requestManager;
    private PreferenceStore session;
    DashboardAdapter adapter;
    /**
     * Built when the fragment is constructed and attached to the list in onCreateView.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new DashboardItemClickListener(this);

    public DashboardFragment(){

    }

    public static DashboardFragment newInstance() {

        return new DashboardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestManager = KnuzApp.getRequestManager();
        session = KnuzApp.getPreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){

        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        this.listView = (ListView) rootView.findViewById(R.id.dashboard_listview);
        this.tabButtons = (TopTabButtonView) rootView.findViewById(R.id.header_below_tab);
        this.noUserText = (TextView) rootView.findViewById(R.id.common_textview_no_user_text);
        this.listView.setOnItemClickListener(this.itemClickListener);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadNewUsers();
        // The listener is attached after selectLeft, so selecting the left tab here cannot reach
        // onTabSelected and load the list twice. Setting selectedTab to the left id also makes a
        // later tap on the left tab do nothing.
        selectedTab = R.id.left_tab_button_layout;
        tabButtons.selectLeft();
        tabButtons.setOnTabChangeListener(this);
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The menu is only invalidated while the fragment is attached and has an activity.
        if (this.isAdded()){

            if (getActivity() == null) {
                return;
            }
            ActivityCompat.invalidateOptionsMenu(this.getActivity());
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater){

        menu.clear();
        inflater.inflate(R.menu.navigation_drawer_overflow_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPause(){

        super.onPause();
        // The progress is hidden here because a cancelled request may never reach the callbacks
        // that would hide it.
        CustomProgressDialog.hideProgress();
        if(requestManager!=null)
            requestManager.cancelRequests("Request_dashboard");
    }

    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Package-visible so DashboardItemClickListener can call it; the user id and name travel as
     * extras under the keys used across these screens.
     */
    final void openUserProfile(final String userId, final String userName){

        Intent intent = new Intent(this.getActivity(), KnuzUserProfileActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", userName);
        this.startActivity(intent);
    }

    @Override
    public void onTabSelected(int btnId) {

        switch (btnId) {
            case R.id.left_tab_button_layout:
                // Example: with the left tab shown, tapping right stores the right id and loads
                // online users, and tapping right again sends no request.
                if (this.selectedTab != btnId){

                    this.selectedTab = btnId;
                    loadNewUsers();
                }
                break;
            case R.id.right_tab_button_layout:
                if (selectedTab != btnId) {

                    this.selectedTab = btnId;
                    loadOnlineUsers();

                }
                break;

            default:
                // An unknown id is only logged, and selectedTab keeps its value.
                Logger.logError("DashboardFragment", "Unhandled tab selected");
                break;
        }
    }

    /**
     * Each call builds a fresh callback pair. Both lists use the same request tag, so onPause
     * cancels whichever list is loading.
     */
    private void loadNewUsers(){

        DashboardNewUsersCallback dashboardNewUsersCallback = new DashboardNewUsersCallback(this);
        DashboardNewUsersErrorCallback errorListener = new DashboardNewUsersErrorCallback(this);
        CustomProgressDialog.showProgress(getActivity(), false,
                this.getString(R.string.dashboard_progressbar_message));
        this.requestManager.getTop10NewUsers("Request_dashboard", dashboardNewUsersCallback, errorListener);
    }

    private void loadOnlineUsers(){

        DashboardOnlineUsersCallback dashboardOnlineUsersCallback = new
                DashboardOnlineUsersCallback(this);
        DashboardOnlineUsersErrorCallback errorListener = new DashboardOnlineUsersErrorCallback(this);

        CustomProgressDialog.showProgress(getActivity(), false,
                this.getString(R.string.dashboard_progressbar_message));
        this.requestManager.getTop10OnlineUsers("Request_dashboard", dashboardOnlineUsersCallback, errorListener);
    }
}
