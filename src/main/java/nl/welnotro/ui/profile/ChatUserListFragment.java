/*
 * Shows a paged list of chat partners fetched through ApiClient and opens a chat when one is
 * tapped. Each onResume resets page to 0 and asks for the first page behind a dialog progress, and
 * ChatUserListSuccessCallback replaces the adapter contents through setChatUsers. Scrolling to the
 * end while hasMoreUsers is set raises page and asks for the next page, which
 * ChatUserListMoreSuccessCallback appends. The callback classes read and write the package-visible
 * fields (adapter, listView, bottomProgressBar, progressHelper, noUserText, loadingMore,
 * hasMoreUsers) directly. Both request kinds share one tag, so onPause cancels whichever page is
 * pending.
 */
package nl.welnotro.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.ChatUser;
import nl.welnotro.net.pojo.ChatUserList;
import nl.welnotro.ui.activities.ChatActivity;
import nl.welnotro.ui.adapters.ChatListAdapter;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.util.PreferenceStore;

public class ChatUserListFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Zero-based page index sent with each request. It is reset to 0 by each refresh and raised by
     * one before each follow-up request.
     */
    private int page = 0;
    private ApiClient requestManager;
    private PreferenceStore session;
    /**
     * Set in onScroll so a second page request cannot start while one is pending. Only
     * ChatUserListSuccessCallback (when it shows users) and ChatUserListMoreSuccessCallback clear it.
     */
    Boolean loadingMore = false;
    /**
     * Copied from response.more by both success callbacks; it stays false until a first page with
     * users arrives, so onScroll asks for nothing before then.
     */
    Boolean hasMoreUsers = false;
    public Boolean enabled = false;
    private String userId;
    private String userName;
    ChatListAdapter adapter;
    ListView listView;
    LinearLayout bottomProgressBar;
    CustomProgressDialog progressHelper;
    TextView noUserText;
    private List<ChatUser> chatUsers;

    /**
     * First-page request, whose result replaces the list rather than extending it; the blocking
     * progress shown here is hidden by either of its callbacks.
     */
    private void requestChatUsers(){

        progressHelper.showLocalProgress(getActivity(), false,
                getString(R.string.chats_progressbar_message));
        com.android.volley.Response.Listener<ChatUserList> successListener = new ChatUserListSuccessCallback(this);
        com.android.volley.Response.ErrorListener errorListener = new ChatUserListErrorCallback(this);
        // The tag must match the one cancelled in onPause.
        requestManager.getChatUsers("ChatUserListFragment_request", successListener,
                errorListener, page);
    }

    /**
     * Follow-up page request; its success callback appends to the adapter instead of replacing, so
     * earlier pages stay visible.
     */
    private void requestMoreChatUsers(){

        progressHelper.showViewWithDialog(bottomProgressBar);
        com.android.volley.Response.Listener<ChatUserList> successListener = new ChatUserListMoreSuccessCallback(this);
        com.android.volley.Response.ErrorListener errorListener = new ChatUserListMoreErrorCallback(this);
        requestManager.getChatUsers("ChatUserListFragment_request", successListener,
                errorListener, page);
    }

    // Shows the given users, leaving out the logged-in user.
    void setChatUsers(List<ChatUser> users){

        // The stored user id is used here. Removal changes the response
        // list and only matches if ChatUser equality holds for an instance built from the id
        // alone.
        String ownUserId = PreferenceStore.getInstance(getActivity()).getUserId();
        users.remove(new ChatUser(ownUserId));
        if(!adapter.isEmpty()){

            adapter.clearItems();
        }
        adapter.appendItems(users);
    }

    public ChatUserListFragment(){

    }
    /**
     * The two arguments are stored under the same keys that loadArguments reads back once the
     * activity is created.
     */
    public static ChatUserListFragment newInstance(final String userId, final String nickname){

        ChatUserListFragment fragment = new ChatUserListFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putString("user_name", nickname);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        requestManager = KnuzApp.getRequestManager();
        session = KnuzApp.getPreferences();
        // progressHelper must exist before onResume, because refreshChatUsers and all four
        // callbacks use it.
        progressHelper = new CustomProgressDialog(getActivity(), false);
    }

    @Override
    public void onPause(){
        super.onPause();

        if(requestManager!=null){

            requestManager.cancelRequests("ChatUserListFragment_request");
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater){

        // The menu is cleared first so that only the overflow menu inflated here is shown, not
        // items added by the host or other fragments.
        menu.clear();
        inflater.inflate(R.menu.navigation_drawer_overflow_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item){

        boolean result = true;
        switch(item.getItemId()){

            // Logout consumes the tap and returns true; any other item is left to the superclass.
            case R.id.menu_item_logout:
                KnuzApp.logout(getActivity());
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Invalidating makes onCreateOptionsMenu run again, and the refresh means that returning
        // from ChatActivity reloads the list from page 0.
        ActivityCompat.invalidateOptionsMenu(getActivity());
        refreshChatUsers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){

        View rootView = inflater.inflate(R.layout.fragment_chat_user_list, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Must run from onCreateView, because onActivityCreated uses listView right after.
     */
    protected void initViews(final View rootView) {

        listView = (ListView) rootView.findViewById(R.id.chat_message_listview);
        bottomProgressBar = (LinearLayout)rootView.findViewById(R.id.list_view_bottom_progressbar_view);
        noUserText = (TextView)rootView.findViewById(R.id.common_textview_no_user_text);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is built here, after onCreateView has set listView, and the fragment then
        // registers itself for scroll and item clicks.
        adapter = new ChatListAdapter(getActivity(), chatUsers);
        adapter.addItem(new ChatUser());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        loadArguments();
        clearAdapter();
        page = 0;
    }

    public void refreshChatUsers(){
        // Setting page back to 0 keeps a refresh from resuming at a later page left over from
        // earlier scrolling.
        page = 0;
        requestChatUsers();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Requests the next page once the end of the list is visible.
        if (hasMoreUsers && !(loadingMore) && totalItemCount > 5 && (firstVisibleItem + visibleItemCount == totalItemCount)) {

            // The flag is set before the request, so the many onScroll calls during one fling
            // start only one request. Example: with 20 rows, first visible 12 and 8 visible, 12 +
            // 8 = 20 ends the list, and page goes from 0 to 1. Lists of 5 or fewer rows never
            // page.
            loadingMore = Boolean.TRUE;
            ++page;
            requestMoreChatUsers();
            progressHelper.showViewWithDialog(bottomProgressBar);
        }
    }

    /**
     * Empties the adapter's backing list in place and redraws; a null list is skipped.
     */
    private void clearAdapter() {

        if (adapter.getItems() != null) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
    }

    public void loadArguments(){

        // Without an activity the arguments are not read, and userId and userName keep their
        // earlier values.
        if (getActivity() == null){
            return;
        }
        this.userId = getArguments().getString("user_id");
        this.userName = getArguments().getString("user_name");
        if (TextUtils.isEmpty(this.userId.trim())){

        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,final View view,
                            final int position,final long id) {

        // The tapped user's id and nickname go to ChatActivity under the same keys used by
        // newInstance.
        ChatUser chatUser = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", chatUser.userId);
        bundle.putString("user_name", chatUser.nickName);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
