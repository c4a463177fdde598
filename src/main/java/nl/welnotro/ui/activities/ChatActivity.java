/*
 * Shows one chat conversation with the user whose id and name arrive as intent extras, and lets
 * the signed-in user send messages to that user. Each onResume rebinds the views, builds a fresh
 * adapter and reloads the full history through apiClient. onPause cancels every request tagged
 * "Chat_activity_request" and unregisters the push receiver that onResume registered. A chat push
 * for this same user triggers either a poll from the newest known message or a full reload, while
 * pushes about other users, messages and winks become dialogs. Sent messages are added to the list
 * at once, marked in progress, and the list is regrouped by day through groupByDate and
 * localizeDate.
 */
package nl.welnotro.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.ChatMessageContent;
import nl.welnotro.ui.adapters.ChatReadAdapter;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.ui.views.CustomTextView;
import nl.welnotro.util.DateUtils;
import nl.welnotro.util.PreferenceStore;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Displays a chat conversation with selected knuz user
 */
public class ChatActivity extends PushNavigationActivity implements TextWatcher, View.OnClickListener {

    /**
     * Request client from KnuzApp; every request here uses the "Chat_activity_request" tag so that
     * onPause can cancel them together.
     */
    ApiClient apiClient;

    private Button sendButton;

    ListView chatMainListView;

    CustomTextView noChatMessageView;

    private EditText messageEditText;

    /**
     * UTC formatter with the pattern "yyyy-MM-dd HH:mm:ss", set up in bindViews; sendMessage uses
     * it to stamp local messages.
     */
    private SimpleDateFormat dateFormat;

    private String userName;

    private String userId;

    /**
     * True when the launching intent had caller "login"; onBackPressed reads it.
     */
    private boolean openedFromLogin;

    /**
     * Starts false and is not changed within this class; when true, bindViews disables input
     * behind the deleted-profile alert.
     */
    private boolean profileDeleted = false;

    private PreferenceStore userSession;

    ChatReadAdapter chatAdapter;

    /**
     * List size just before the most recent local send, where 0 means nothing has been sent yet;
     * showChatAlert uses it to choose the poll start.
     */
    int sendPosition = 0;

    int sentCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        //Pull in the userId and Name
        if (savedInstanceState == null) {
            // Extras are read only on a fresh start; a recreated activity gets the id and name
            // back in onRestoreInstanceState, which runs after onCreate.
            userId = getIntent().getExtras().getString("user_id");
            userName = getIntent().getExtras().getString("user_name");
            // hasExtra is checked first, so equals runs only when the caller extra is present.
            if (getIntent().hasExtra("caller") && getIntent().getExtras().getString("caller").equals("login")){
                openedFromLogin = true;
            }
        }

        apiClient = KnuzApp.getRequestManager();
        userSession = KnuzApp.getPreferences();

        //Set the view headers
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_header));
        // On a restored instance userName is still null at this point; onResume sets the title
        // again once the name has been restored.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + userName + "</Font>") );


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back navigation of super runs first; when the chat came from login, MainActivity is
        // then started and this activity is finished.
        if (openedFromLogin){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first leaves only the items inflated from user_action_show_profile, plus
        // whatever super adds.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.user_action_show_profile, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (apiClient != null) {
            // Cancels requests started with this screen's tag, which covers history loads, polls
            // and sends.
            apiClient.cancelRequests("Chat_activity_request");
        }

        // Pairs with the registerReceiver call in onResume.
        unregisterReceiver(pushReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("user_id", userId);
        outState.putString("user_name", userName);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        userId = savedInstanceState.getString("user_id");
        userName = savedInstanceState.getString("user_name");
    }

    /**
     * Handles a chat push: polls for new messages when it belongs to this
     * conversation, otherwise shows an alert.
     */
    @Override
    protected void showChatAlert(Intent intent) {
		
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        final String userIdFromPush = intent.getExtras().getString("userId");
        final String userNameFromPush = intent.getExtras().getString("username");
        final String pushAlert = intent.getExtras().getString("alert");

        params.add(new BasicNameValuePair("userId", userIdFromPush));

        // A push with a blank userId is ignored.
        if(!TextUtils.isEmpty(userIdFromPush.trim())) {
            // A push from the partner shown here refreshes the open conversation in place instead
            // of showing an alert.
            if (userIdFromPush.equals(userId)) {
                //Poll for new messages
                String from = "";
                // While the list is empty the whole conversation is loaded instead of a poll.
                if (!chatAdapter.isEmpty()) {
                    // sendPosition is the list size just before the last local send, so the
                    // item before it is the newest message that was already there. Its sent time
                    // becomes the poll start. With no send yet, from stays empty.
                    if (sendPosition != 0) {
                        // Example: with three items in the list when the user last sent,
                        // sendPosition is 3, so the sent time of item 2 becomes from.
                        ChatMessageContent chatContent = chatAdapter.getItems().get(sendPosition - 1);
                        from = chatContent.sent;
                    }
                    // The from parameter is added even when it is empty.
                    params.add(new BasicNameValuePair("from", from));
                    loadNewMessages(params);
                } else {
                    loadChatHistory();
                }
            } else {
                // A push from another user: Read opens that user's chat through
                // ChatLaunchListener, and Close dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getString(R.string.push_notification_chat_message_alert_title)).setMessage(pushAlert).setPositiveButton(R.string.push_notification_chat_message_alert_button_read, new ChatLaunchListener(this, userIdFromPush, userNameFromPush)).setNegativeButton(R.string.push_notification_chat_message_alert_button_close, new ChatDismissListener(this));
                builder.show();
            }
        }
    }

    /**
     * Shows a message push in an alert.
     */
    @Override
    protected void showMessageAlert(Intent intent) {
        final String pushAlert = intent.getExtras().getString("alert");

        // The alert text may carry HTML; fromHtml followed by toString keeps only its plain text.
        CharSequence parsedAlert = Html.fromHtml(pushAlert);
        final String finalAlertText = parsedAlert.toString();

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.push_notification_message_alert_title).setMessage(finalAlertText).setPositiveButton(R.string.push_notification_chat_message_alert_button_read, new ChatActivityOpenMessagesListener(this)).setNegativeButton(R.string.push_notification_chat_message_alert_button_close, new ChatDismissListener(this));
        builder.show();
    }

    @Override
    protected void showWinkAlert(Intent intent) {
        // A wink push with no alert text shows nothing.
        if (!TextUtils.isEmpty(intent.getExtras().getString("alert"))) {
            String pushAlert = intent.getExtras().getString("alert");

            DialogUtils.showAlert(getString(R.string.push_notification_wink_alert_title), pushAlert, getString(R.string.push_notification_chat_message_alert_button_close), this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set again here because userName may only have been restored after onCreate set the
        // title.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + userName + "</Font>"));

        // Views and adapter are rebuilt on every resume, and loadChatHistory then replaces the
        // list with a fresh copy from the server.
        bindViews();
        loadChatHistory();

        // While the screen is in front, only intents with this action reach pushReceiver.
        registerReceiver(pushReceiver, new IntentFilter("nl.welnotro.pushnotification.DISPLAY_CHAT"));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent i = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the current task, so MainActivity
                // starts as the only activity rather than going back through the stack.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                return true;
            case R.id.user_action_show_profile:
                Intent profileIntent = new Intent(ChatActivity.this, KnuzUserProfileActivity.class);
                profileIntent.putExtra("user_id", userId);
                profileIntent.putExtra("user_name", userName);
                startActivity(profileIntent);
                return true;
            default:
                // Unknown ids are logged and then passed on to super.
                Logger.logError("ChatActivity", "unhandled options item selected");
        }

        return super.onOptionsItemSelected(item);
    }

    private void bindViews() {
        sendButton = (Button) findViewById(R.id.chat_message_send_btn);
        chatMainListView = (ListView) findViewById(R.id.chat_main_list_view);
        messageEditText = (EditText) findViewById(R.id.chat_message_send_edit_view);
        noChatMessageView = (CustomTextView) findViewById(R.id.no_chat_message_textView);
        sendButton.setOnClickListener(this);
        messageEditText.addTextChangedListener(this);

        // The adapter starts with one blank ChatMessageContent, so the list is not empty until
        // loadChatHistory clears it.
        chatAdapter = new ChatReadAdapter(this, null);

        chatAdapter.addItem(new ChatMessageContent());
        chatMainListView.setAdapter(chatAdapter);
        // A true account status shows the hidden-profile alert and disables input.
        if (userSession.getAccountStatus()) {
            showDisabledAlert(R.string.profile_hidden_alert_title, R.string.profile_hidden_alert_message);
        }
        if (profileDeleted) {
            showDisabledAlert(R.string.profile_deleted_alert_title, R.string.profile_deleted_alert_message);
        }

        // sendMessage uses this pattern for new messages; localizeDate reads only the leading
        // yyyy-MM-dd part of such strings.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TimeZone tz = TimeZone.getTimeZone("GMT+00");
        dateFormat.setTimeZone(tz);
    }

    private void showDisabledAlert(int titleId, int msg) {
        // Both controls are turned off before the alert, so no message can be typed or sent.
        sendButton.setEnabled(false);
        messageEditText.setEnabled(false);
        DialogUtils.showAlert(getString(titleId),
                getString(msg), getString(R.string.button_ok), this);
    }

    private void clearMessages() {
        // Only clears when the adapter has an item list.
        if (chatAdapter.getItems() != null) {
            chatAdapter.getItems().clear();
            chatAdapter.notifyDataSetChanged();
        }
    }

    final void loadChatHistory() {


        // Clearing first removes the old items, including the blank one from bindViews, while the
        // history loads.
        clearMessages();

        // Display progress dialog.
        CustomProgressDialog.showProgress(this, false, getString(R.string.chats_progressbar_message));

        // Compose parameter.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Unlike a poll, this request sends no from parameter.
        params.add(new BasicNameValuePair("userId", userId));

        // Prepare callbacks.
        ChatMessagesLoadCallback successCallback = new ChatMessagesLoadCallback(this);

        ChatMessagesLoadErrorCallback errorCallback = new ChatMessagesLoadErrorCallback(this);

        // Make request.
        apiClient.getChat("Chat_activity_request", params, successCallback, errorCallback);
    }

    /**
     * Sends the caller-built params (userId and from) and routes the answer to the poll callbacks
     * instead of the history ones; it uses the same tag, so onPause cancels it too.
     */
    private void loadNewMessages(List<NameValuePair> params) {

        // Prepare callbacks.
        ChatPollCallback pollCallback = new ChatPollCallback(this);

        ChatPollErrorCallback pollErrorCallback = new ChatPollErrorCallback(this);

        // Make request.
        apiClient.getChat("Chat_activity_request", params, pollCallback, pollErrorCallback);

    }

    /**
     * Returns the messages grouped by calendar day, with the first message of each day flagged
     * chatHeader = true, days in order of first appearance and messages in their original order
     * within a day. Example: a (day A), b (day B), c (day A) gives days [A, B] and the result [a
     * with header, c, b with header]. The flag is set on the passed-in objects, and a null or
     * empty list yields an empty list.
     */
    List<ChatMessageContent> groupByDate(List<ChatMessageContent> list) {

        List<ChatMessageContent> groupedList = new ArrayList<ChatMessageContent>();
        List<String> uniqueDates = new ArrayList<String>();

        if (list != null && !list.isEmpty()) {

            // The day of the first message is always taken, even when its sent text is blank.
            uniqueDates.add(localizeDate(list.get(0).sent));

            for (ChatMessageContent m : list) {

                boolean isUniqueDate = true;
                for (String date : uniqueDates) {
                    if (date.equalsIgnoreCase(localizeDate(m.sent))) {
                        isUniqueDate = false;
                    }
                }

                // Later days are added only for non-blank sent values, so a blank-dated message
                // after the first has no day of its own and is left out of the result.
                if (isUniqueDate) {
                    if (m.sent != null && !TextUtils.isEmpty(m.sent.trim())) {
                        uniqueDates.add(localizeDate(m.sent));
                    }
                }
            }

            // Second pass: for each day, the whole list is scanned and that day's messages are
            // copied; the first match gets the header.
            for (String date : uniqueDates) {
                boolean isUniqueDate = true;
                for (ChatMessageContent message : list) {

                    if (date.equalsIgnoreCase(localizeDate(message.sent))) {

                        if (isUniqueDate) {
                            message.chatHeader = true;
                            groupedList.add(message);
                            isUniqueDate = false;
                        } else {
                            groupedList.add(message);
                        }
                    }
                }
            }
        }
        return groupedList;
    }

    /**
     * Reduces a timestamp to its day as yyyy-MM-dd in the default locale, then lets
     * DateUtils.getMonthNames swap the month text. parse reads only the leading date part, so
     * "yyyy-MM-dd HH:mm:ss" input works and the time is dropped.
     */
    private String localizeDate(String d) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date olddate = null;

        try {
            olddate = sdf.parse(d);
        } catch (ParseException e1) {
            e1.printStackTrace();
            // A blank or unreadable value is its own day, as it is.
            return d;
        }

        String date = sdf.format(olddate);
        // Characters 5 and 6 of yyyy-MM-dd are the two-digit month, which is parsed as an int for
        // the lookup.
        List<String> monthList = DateUtils.getMonthNames(Integer.parseInt((date.substring(5, 7))));

        // Unless the first entry is the text "null", each occurrence of the second entry in the
        // date is replaced by the first.
        if (!monthList.get(0).equals("null")) {
            date = date.replace(monthList.get(1), monthList.get(0));
        }
        return date;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_message_send_btn:
                sendMessage();
                break;
            default:
                Logger.logError("ChatActivity", "unhandled button pressed");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Send is enabled only while the field holds non-whitespace text.
        if (!TextUtils.isEmpty(messageEditText.getText().toString().trim())) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Sends chat message.
     */
    private void sendMessage() {
        // Show the message in the list right away while it is being sent.
        ChatMessageContent m = new ChatMessageContent();
        List<ChatMessageContent> messages = new ArrayList<ChatMessageContent>();
        // The text is sent as typed, without trimming.
        m.message = messageEditText.getText().toString();
        PreferenceStore session = PreferenceStore.getInstance(ChatActivity.this);
        m.sender = session.getUserId();
        // Stamped with the device clock, formatted in UTC.
        m.sent = dateFormat.format(new Date(System.currentTimeMillis()));
        m.progressStatus = true;
        // id is the list size before adding, for example 5 when five items are shown.
        m.id = chatAdapter.getItems().size();
        // Recorded before the new item is added; showChatAlert polls from the item just before
        // this index.
        sendPosition = chatAdapter.getItems().size();
        // A new list is built from the current items plus m and then regrouped, so m lands after
        // the other messages of its day instead of simply at the end.
        messages.addAll(chatAdapter.getItems());
        messages.add(m);
        noChatMessageView.setVisibility(View.GONE);

        chatAdapter.setItems(groupByDate(messages));

        // Clearing the field fires onTextChanged, which disables send until new text is typed.
        messageEditText.setText("");
        sentCount++;

        // Prepare callbacks.
        SendChatCallback successCallback = new SendChatCallback(ChatActivity.this);

        ChatErrorListener errorCallback = new ChatErrorListener(ChatActivity.this);

        // Make the request.
        apiClient.sendChat("Chat_activity_request", userId, m.message, successCallback, errorCallback);

    }
}
