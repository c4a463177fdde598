/*
 * Shows the user's inbox or archive as a paged list under two tabs. onResume and tab switches
 * reset pageOffset to 0 and call fetchMessages, which requests the selected tab's page under the
 * tag "Request_messages". The listener classes then fill inboxResponse or archiveResponse plus
 * currentResponse, and either call showMessages or append to the adapter. Scrolling to the end
 * raises pageOffset and fetches the next page, with the progress dialog serving as the in-flight
 * marker. Opening a message starts a viewer whose result can drop that message from the list.
 */
package nl.welnotro.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.Message;
import nl.welnotro.net.pojo.MessagesResponse;
import nl.welnotro.ui.activities.ViewMessageActivity;
import nl.welnotro.ui.activities.ViewOutboxMessagesActivity;
import nl.welnotro.ui.adapters.MessagesAdapter;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.ui.views.OnTabChangeListener;
import nl.welnotro.ui.views.TopTabButtonView;
import nl.welnotro.util.PreferenceStore;

public class MessagesFragment extends Fragment implements OnScrollListener, OnItemClickListener, OnTabChangeListener {

    /**
     * After a first-page load, currentResponse points to the same object as the tab's field, so
     * later appended pages also land in that field.
     */
    MessagesResponse inboxResponse;
    MessagesResponse archiveResponse;
    MessagesResponse currentResponse;
    private TextView emptyText;
    MessagesAdapter messageAdapter;
    ApiClient apiClient;
    /**
     * Zero-based page index sent with each request. At 0 the listeners replace the list; higher
     * values make them append.
     */
    int pageOffset = 0;
    ListView messageListView;
    private TopTabButtonView tabButton;
    private PreferenceStore userSession;
    private Activity activity;

    public static MessagesFragment newInstance() {
        return new MessagesFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (apiClient != null) {
            // Drops outstanding message requests so their listeners do not update the fragment
            // while it is paused.
            apiClient.cancelRequests("Request_messages");
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Removes items already in the menu before inflating the overflow and outbox menus, so
        // they are not added twice.
        menu.clear();
        inflater.inflate(R.menu.navigation_drawer_overflow_menu, menu);
        inflater.inflate(R.menu.user_action_show_outbox, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_item_logout:
                KnuzApp.logout(getActivity());
                break;
            case R.id.user_action_show_outbox:
                startActivity(new Intent(getActivity(), ViewOutboxMessagesActivity.class));
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Always reopens on the left tab at page 0, so the fetch below requests the inbox.
        selectedTabId = R.id.left_tab_button_layout;
        pageOffset = 0;
        tabButton.selectLeft();
        tabButton.setOnTabChangeListener(MessagesFragment.this);
        fetchMessages();
        // A cached response is pruned of messages marked deleted and shown at once; the fresh
        // page-0 reply replaces it when it arrives.
        if (currentResponse != null) {
            removeDeletedMessages();
            showMessages();
        }

        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Berichten Inbox</Font>"));
        // Rebuilds the options menu so it carries this fragment's items.
        ActivityCompat.invalidateOptionsMenu(getActivity());

    }

    private void removeDeletedMessages() {
        final ArrayList<Message> messages = selectedResponse().messages;
        Message message;
        for (int count = 0; count < messages.size(); count++) {
            message = messages.get(count);
            if (message.isDeleted) {
                messages.remove(count);
                // Steps back after a removal so the element that shifted into this index is
                // checked too. For [a, b] with both deleted, index 0 drops a, b moves to 0, and
                // the counter returns to 0 to drop b.
                count--;
            }
        }
        selectedResponse().messages = messages;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onResume, which fetches through apiClient.
        apiClient = KnuzApp.getRequestManager();
        userSession = KnuzApp.getPreferences();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_messages, container, false);
        messageListView = (ListView) rootView.findViewById(R.id.messages_listview);
        tabButton = (TopTabButtonView) rootView.findViewById(R.id.header_below_tab);
        emptyText = (TextView) rootView.findViewById(R.id.common_textview_no_messages_text);

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }

    public void loadMessages() {
        apiClient.getInboxMessages("Request_messages", pageOffset, new MessagesLoadListener(
            MessagesFragment.this), new MessagesLoadErrorListener(MessagesFragment.this));
    }

    public void fetchMessages() {
        // The dialog stays up until a listener hides it, and onScroll reads it so the same page is
        // not requested twice.
        CustomProgressDialog.showProgress(getActivity(), false, getString(R.string.dashboard_progressbar_message));

        // The tab is read from the view here, while the listeners file the result by
        // selectedTabId.
        if (tabButton.isRightSelected()) {
            Logger.logDebug("MessagesFragment", "getting archive");
            apiClient.getArchivedInbox("Request_messages", pageOffset, new ArchiveLoadListener(
                MessagesFragment.this), new ArchiveLoadErrorListener(MessagesFragment.this));
        } else {
            apiClient.getInboxMessages("Request_messages", pageOffset, new MessagesPageListener(
                MessagesFragment.this), new MessagesPageErrorListener(MessagesFragment.this));
        }
    }

    /**
     * Static, so it is shared by every instance and read by the listener classes to pick the field
     * for a first page. It is 0 until onResume sets the left tab.
     */
    static int selectedTabId = 0;

    @Override
    public void onTabSelected(final int newTabId) {
        // Reselecting the current tab does nothing. A real switch cancels pending requests so a
        // late reply from the old tab is not delivered after pageOffset is reset.
        if (selectedTabId != newTabId) {
            CustomProgressDialog.hideProgress();
            apiClient.cancelRequests("Request_messages");
            selectedTabId = newTabId;
            pageOffset = 0;
            fetchMessages();
        }
    }

    final void showMessages() {
        final ArrayList<Message> messages = selectedResponse().messages;
        messageListView.setOnScrollListener(this);
        messageListView.setOnItemClickListener(this);
        // With no messages the scroll listener is detached, so paging cannot fire on an empty
        // list. A new adapter is built only when there are messages.
        if (messages.size() > 0) {
            messageAdapter = new MessagesAdapter(getActivity(), messages);
            messageListView.setAdapter(messageAdapter);
            messageListView.setVisibility(View.VISIBLE);
            messageListView.setOnScrollListener(this);
            emptyText.setVisibility(View.GONE);
        } else {
            messageListView.setVisibility(View.INVISIBLE);
            messageListView.setOnScrollListener(null);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    public MessagesResponse selectedResponse() {
        // The right tab's data is kept in archiveResponse, where the listeners store archive
        // results.
        return (selectedTabId == R.id.left_tab_button_layout) ? inboxResponse : archiveResponse;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                         final int totalItemCount) {
        final boolean hasMore = currentResponse.more;
        // Load the next page once the end of the list is reached
        if ((!CustomProgressDialog.isProgressShowing()) & hasMore) {
            // Example: firstVisibleItem 10, visibleItemCount 5 and totalItemCount 15 mean the last
            // row is visible, so page pageOffset + 1 is requested. Lists of five rows or fewer
            // never page.
            if (totalItemCount > 5 && firstVisibleItem + visibleItemCount == totalItemCount) {
                pageOffset++;
                fetchMessages();
            }
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The position is taken modulo the selected list's size to get the message index; for a
        // list of 8, position 3 stays 3.
        final int index = position % selectedResponse().messages.size();
        selectedResponse().messages.get(index).newValue = false;
        final Message message = this.currentResponse.messages.get(index);
        final Intent intent = new Intent(activity, ViewMessageActivity.class);
        intent.putExtra("mail_id", message.mailid);
        intent.putExtra("user_id", message.userId);
        intent.putExtra("user_name", message.nickName);
        apiClient.cancelRequests("Request_messages");
        // The message index doubles as the request code, so onActivityResult knows which entry to
        // remove.
        startActivityForResult(intent, index);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the viewer removes the message at the index that was passed as the
        // request code from the selected tab's list.
        if (resultCode == 1) {
            selectedResponse().messages.remove(requestCode);
        }

    }

}
