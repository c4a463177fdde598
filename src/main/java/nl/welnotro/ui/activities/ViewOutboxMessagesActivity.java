/*
 * Lists sent messages in two tabs: the left tab loads the outbox and the right tab the archived
 * outbox, one page at a time, under the View_outbox_message_request tag. loadMessages starts a
 * request, and its callback pair receives the page: ViewOutboxMessagesRefreshCallback for the left
 * tab, ViewOutboxMessagesLoadCallback for the right. currentResponse picks leftTabResponse or
 * rightTabResponse according to the static currentTab, and showMessages renders that response.
 * onResume resets to the left tab and page 0, onTabSelected cancels pending loads and reloads for
 * the new tab, and onScroll asks for the next page when the last row is visible.
 */
package nl.welnotro.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valraro.framework.core.dialog.DialogUtils;

import java.util.ArrayList;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.Message;
import nl.welnotro.net.pojo.MessagesResponse;
import nl.welnotro.ui.adapters.OutboxMessagesAdapter;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.ui.views.OnTabChangeListener;
import nl.welnotro.ui.views.TopTabButtonView;

public class ViewOutboxMessagesActivity extends PushNavigationActivity
        implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        OnTabChangeListener {


    private TextView noMessagesView;

    /**
     * Each tab's loaded response. currentResponse chooses between them by currentTab, so
     * showMessages and removeDeletedMessages need the matching field set before they run.
     */
    MessagesResponse leftTabResponse;
    MessagesResponse rightTabResponse;
    /**
     * Read only in onResume; when it is non-null, the current tab's list is pruned of deleted
     * messages and redrawn.
     */
    private MessagesResponse cachedResponse;
    OutboxMessagesAdapter adapter;
    ListView listView;
    private TopTabButtonView tabButton;
    private int tabIndex = 0;

    private int scrollOffset = 0;

    /**
     * onScroll reads its more flag and onItemClick reads the tapped message from it, so it must be
     * assigned before the list is scrolled or tapped.
     */
    MessagesResponse outboxResponse;

    /**
     * Zero-based page index sent with every load. It is reset to 0 on resume and on a tab change,
     * and onScroll increases it by one.
     */
    int page;

    /**
     * Static, so one value is shared by all instances of this activity. It holds the selected
     * tab's view id and is compared with R.id.left_tab_button_layout.
     */
    static int currentTab = 0;
    ApiClient apiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned in onCreate, before onResume's first loadMessages call needs it.
        apiClient = KnuzApp.getRequestManager();

        setContentView(R.layout.fragment_messages);

        // The views come from fragment_messages; the tab header and the empty-list text sit beside
        // the list.
        listView = (ListView) findViewById(R.id.messages_listview);
        tabButton = (TopTabButtonView) findViewById(R.id.header_below_tab);
        noMessagesView = (TextView) findViewById(R.id.common_textview_no_messages_text);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_header));
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Berichten Outbox</Font>"));

    }

    @Override
    public void onPause() {

        super.onPause();
        if (apiClient != null) {
            apiClient.cancelRequests("View_outbox_message_request");
        }
        unregisterReceiver(pushReceiver);
    }

    @Override
    protected void showChatAlert(Intent intent) {

        String userId = intent.getExtras().getString("userId");
        String userName = intent.getExtras().getString("username");

        String alert = intent.getExtras().getString("alert");
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.push_notification_chat_message_alert_title))
                .setMessage(alert).setPositiveButton(R.string.push_notification_chat_message_alert_button_read,
                        new ViewOutboxChatListener(this, userId, userName))
                .setNegativeButton(R.string.push_notification_chat_message_alert_button_close,
                        new ViewOutboxDismissListener(this)).show();
    }

    @Override
    protected void showMessageAlert(Intent intent) {

        String text =  intent.getExtras().getString("alert");
        String alertText = Html.fromHtml(text).toString();

        new AlertDialog.Builder(this)
                .setTitle(R.string.push_notification_message_alert_title)
                .setMessage(alertText)
                .setPositiveButton(R.string.push_notification_chat_message_alert_button_read,
                        new ViewOutboxOpenMessagesListener(this)
                )
                .setNegativeButton(R.string.push_notification_chat_message_alert_button_close,
                        new ViewOutboxAlertDismissListener(this))
                .show();

    }

    @Override
    protected void showWinkAlert(Intent intent) {
        if (!TextUtils.isEmpty(intent.getExtras().getString("alert"))){
            String alert = intent.getExtras().getString("alert");
            DialogUtils.showAlert(
                    getString(R.string.push_notification_wink_alert_title),
                    alert,
                    getString(R.string.push_notification_chat_message_alert_button_close),
                    this
            );
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Every resume returns to the left tab and its first page.
        page = 0;
        // currentTab and the tab button are set together so that currentResponse, which reads
        // currentTab, and loadMessages, which reads the button, both see the left tab.
        currentTab = R.id.left_tab_button_layout;
        tabButton.selectLeft();
        tabButton.setOnTabChangeListener(this);

        loadMessages();
        // When cachedResponse is set, the current tab's list is pruned and redrawn right away,
        // while the request from loadMessages is still pending.
        if (cachedResponse != null) {
            removeDeletedMessages();
            showMessages();
        }

        // Balanced by the unregisterReceiver in onPause; it listens for the DISPLAY_CHAT
        // broadcast.
        registerReceiver(pushReceiver, new IntentFilter("nl.welnotro.pushnotification.DISPLAY_CHAT"));

    }

    /**
     * Any tab id other than the left one maps to rightTabResponse. Until the chosen field is
     * assigned, this returns null.
     */
    public MessagesResponse currentResponse() {
        if (currentTab == R.id.left_tab_button_layout) {
            return leftTabResponse;
        }
        return rightTabResponse;
    }

    /**
     * Reads currentResponse().messages, so the response for currentTab must already be loaded. An
     * empty list hides the list, removes the scroll listener so onScroll cannot request more
     * pages, and shows the no-messages text. A non-empty list gets a new OutboxMessagesAdapter on
     * every call.
     */
    final void showMessages() {

        ArrayList<Message> messages = currentResponse().messages;
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        if (messages.size() > 0) {

            adapter = new OutboxMessagesAdapter(this, messages);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            listView.setOnScrollListener(this);

            noMessagesView.setVisibility(View.GONE);

        } else {

            // INVISIBLE keeps the list's space in the layout, unlike the GONE used for the
            // empty-text view.
            listView.setVisibility(View.INVISIBLE);
            listView.setOnScrollListener(null);

            noMessagesView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Cleared first so that repeated calls do not add the items twice. The overflow menu is
        // inflated, then the show-inbox action.
        menu.clear();
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.navigation_drawer_overflow_menu, menu);
        menuInflater.inflate(R.menu.user_action_show_inbox, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // out stays true for the two items handled here; any other item's result comes from the
        // superclass.
        boolean out = true;
        switch (item.getItemId()) {
            case R.id.menu_item_logout:
                // Logging out is confirmed first: ViewOutboxLogoutListener handles the logout
                // button and ViewOutboxCancelListener the cancel button.
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.user_profile_right_button_logout_label))
                        .setMessage(getString(R.string.profile_logout_question))
                        .setPositiveButton(R.string.user_profile_right_button_logout_label,
                                new ViewOutboxLogoutListener(this)).setNegativeButton(R.string.user_profile_cancel_label,
                                new ViewOutboxCancelListener(this)).show();
                break;

            case R.id.user_action_show_inbox:
                // Goes to MainActivity with the event set to message and the OpenMessages extra.
                Intent mainActivity = new Intent(this, MainActivity.class);
                mainActivity.putExtra("event", "message");
                mainActivity.putExtra("OpenMessages", "OpenMessages");
                startActivity(mainActivity);
                break;

            default:
                out = super.onOptionsItemSelected(item);
        }

        return out;
    }

    /**
     * Removes deleted messages in place from the current tab's list. For [a, b*, c*, d], where *
     * marks deleted: at i=1 b is removed and i drops to 0, the loop moves i to 1 where c now sits,
     * c is removed the same way, and the list ends as [a, d]. The last line stores the same list
     * object back.
     */
    private void removeDeletedMessages() {

        ArrayList<Message> messages = currentResponse().messages;

        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isDeleted) {
                messages.remove(i);
                // the next message moved into index i, check it as well
                i--;
            }
        }
        currentResponse().messages = messages;
    }

    /**
     * Required by OnScrollListener; paging is decided in onScroll alone.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // A next page needs all four: no progress dialog showing, the server's more flag, more
        // than 5 rows, and the last row visible. With 20 rows, first visible 14 and 6 visible, 14
        // + 6 = 20, so page goes up by one and the next page loads. loadMessages shows the
        // progress dialog at once, so later scroll events request nothing until that dialog is
        // hidden.
        boolean more = outboxResponse.more;
        boolean isLoading = CustomProgressDialog.isProgressShowing();

        if ((!isLoading & more) && totalItemCount > 5 && (firstVisibleItem + visibleItemCount == totalItemCount)) {
            page++;
            loadMessages();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {

        // Sets newValue to false on the tapped item in the list shown, outboxResponse's.
        outboxResponse.messages.get(index).newValue = false;
        // The extras use the mail_id, user_id and user_name keys that ViewSingleOutboxMessage
        // reads in its onCreate.
        Message message = outboxResponse.messages.get(index);

        Intent intent = new Intent(this, ViewSingleOutboxMessage.class);
        intent.putExtra("mail_id", message.mailid);
        intent.putExtra("user_id", message.userId);
        intent.putExtra("user_name", message.nickName);

        // Pending list loads for this screen are cancelled before the single message opens.
        apiClient.cancelRequests("View_outbox_message_request");
        startActivity(intent);
    }

    @Override
    public void onTabSelected(int tabId) {
        // Selecting the tab that is already current does nothing. A real switch hides the old
        // progress, cancels the old tab's requests so their responses are not delivered, then
        // loads page 0 of the new tab.
        if (currentTab != tabId) {

            CustomProgressDialog.hideProgress();
            apiClient.cancelRequests("View_outbox_message_request");

            currentTab = tabId;
            page = 0;
            loadMessages();
        }
    }

    /**
     * Chooses the endpoint from tabButton.isRightSelected rather than from currentTab, so the
     * button and currentTab must agree. Each tab has its own callback pair. onScroll checks the
     * progress dialog shown here to avoid a second page request while one is pending.
     */
    public void loadMessages() {

        CustomProgressDialog.showProgress(this, false, getString(R.string.dashboard_progressbar_message));
        if (tabButton.isRightSelected()) {
            apiClient.getArchivedOutbox("View_outbox_message_request", page, new ViewOutboxMessagesLoadCallback(this),
                    new ViewOutboxMessagesLoadErrorCallback(this));
        } else {
            apiClient.getOutboxMessages("View_outbox_message_request", page, new ViewOutboxMessagesRefreshCallback(this),
                    new ViewOutboxMessagesRefreshErrorCallback(this));
        }
    }


}
