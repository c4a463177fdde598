/*
 * Shows one inbox message, identified by the mail_id extra, and lets the user open the sender's
 * profile, reply, or delete the message. Each onResume shows a progress dialog and requests the
 * message under the Send_message_request tag, and ViewMessageLoadCallback or
 * ViewMessageLoadErrorCallback receives the result. onPause cancels requests with that tag and
 * unregisters the push receiver that onResume registers. Push notifications that arrive while this
 * screen is in front become chat, message or wink dialogs, and the ViewMessage listeners handle
 * their buttons. The view fields and mailId have package access, so other classes in this package
 * can reach them.
 */
package nl.welnotro.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.ui.views.CustomProgressDialog;

public class ViewMessageActivity extends PushNavigationActivity
        implements View.OnClickListener {


    TextView fromView;
    TextView timeAndDateView;
    TextView subjectView;
    TextView contentView;

    /**
     * mailId stays null when the intent has no extras or no mail_id. loadMessage sends it
     * unchanged.
     */
    String mailId;

    private View deleteButton;
    private View replyButton;

    private String userId;
    private String userName;
    ApiClient apiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Set in onCreate, which runs before the onResume that calls loadMessage, so the client
        // exists by the time the request is sent.
        apiClient = KnuzApp.getRequestManager();

        setContentView(R.layout.activity_view_message);

        Bundle extras = getIntent().getExtras();
        // Without extras, userId, userName and mailId all stay null, and the reply and profile
        // intents carry nulls.
        if (extras != null) {
            userId = extras.getString("user_id");
            userName = extras.getString("user_name");
            mailId = extras.getString("mail_id");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_header));
        // The title is wrapped in a white font tag and parsed by Html.fromHtml. A null or empty
        // user name falls back to the fixed title text.
        if(userName!=null && !TextUtils.isEmpty(userName)){
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">"+userName+"</Font>"));
        } else{
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Bericht</Font>"));
        }

        initViews();
    }


    /**
     * Must run after setContentView, because the lookups read activity_view_message. Taps on the
     * sender name, delete and reply all go to this activity's onClick.
     */
    private void initViews() {

        fromView = (TextView) findViewById(R.id.message_from);
        timeAndDateView = (TextView) findViewById(R.id.message_time_and_date);
        subjectView = (TextView) findViewById(R.id.message_subject);
        contentView = (TextView) findViewById(R.id.message_content);
        deleteButton = findViewById(R.id.message_delete_button);
        replyButton = findViewById(R.id.message_reply_button);

        fromView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
    }

    @Override
    public void onPause() {

        // Pairs with the registerReceiver in onResume. Android throws when unregistering a
        // receiver that is not registered, so the two calls must stay balanced.
        super.onPause();
        if (apiClient != null) {
            apiClient.cancelRequests("Send_message_request");
        }
        unregisterReceiver(pushReceiver);
    }

    @Override
    protected void showChatAlert(Intent intent) {

        // The push intent's extras use the keys userId and username, not the user_id and user_name
        // this activity reads. These locals shadow the fields.
        String userId = intent.getExtras().getString("userId");
        String userName = intent.getExtras().getString("username");

        String alert = intent.getExtras().getString("alert");
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.push_notification_chat_message_alert_title))
                .setMessage(alert).setPositiveButton(R.string.push_notification_chat_message_alert_button_read,
                        new ViewMessageChatListener(this, userId, userName))
                .setNegativeButton(R.string.push_notification_chat_message_alert_button_close,
                        new ViewMessageDismissListener(this)).show();
    }

    @Override
    protected void showMessageAlert(Intent intent) {

        String text =  intent.getExtras().getString("alert");
        // Html.fromHtml removes the push text's markup, so the dialog shows plain text.
        String alertText = Html.fromHtml(text).toString();

        new AlertDialog.Builder(this)
                .setTitle(R.string.push_notification_message_alert_title)
                .setMessage(alertText)
                .setPositiveButton(R.string.push_notification_chat_message_alert_button_read,
                        new ViewMessageOpenMessagesListener(this)
                )
                .setNegativeButton(R.string.push_notification_chat_message_alert_button_close,
                        new ViewMessageAlertDismissListener(this))
                .show();

    }

    @Override
    protected void showWinkAlert(Intent intent) {
        // A wink push with an empty or missing alert text is ignored and no dialog appears.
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
        // The message is requested again on each resume, which also restarts a load that onPause
        // cancelled.
        loadMessage();

        registerReceiver(pushReceiver, new IntentFilter("nl.welnotro.pushnotification.DISPLAY_CHAT"));
    }

    @Override
    public void onClick(View view) {

        // Profile and reply pass on the user_id and user_name extras this activity received; reply
        // also passes mail_id. Any other view id is only logged.
        switch (view.getId()) {
            case R.id.message_from:
                Intent profileActivity = new Intent(this, KnuzUserProfileActivity.class);
                profileActivity.putExtra("user_id", userId);
                profileActivity.putExtra("user_name", userName);
                startActivity(profileActivity);
                break;

            case R.id.message_reply_button:
                Intent sendReplyActivity = new Intent(this, SendReplyActivity.class);
                sendReplyActivity.putExtra("user_id", userId);
                sendReplyActivity.putExtra("user_name", userName);
                sendReplyActivity.putExtra("mail_id", mailId);
                startActivity(sendReplyActivity);
                break;

            case R.id.message_delete_button:
                confirmDelete();
                break;
            default:
                Logger.logError("SendMessageActivity", "unhandled button press");
        }

    }

    /**
     * The dialog itself deletes nothing; the delete is left to ViewMessageDeleteConfirmListener,
     * which is handed over together with the accept label.
     */
    private void confirmDelete() {

        DialogUtils.showConfirm(getString(R.string.message_delete_title_label),
                getString(R.string.message_delete_alert_message),
                getString(R.string.message_cancel_label),
                getString(R.string.message_accept_label),
                new ViewMessageDeleteConfirmListener(this), this);
    }

    /**
     * The progress dialog is shown before the request so the callbacks have something to hide. The
     * tag matches the one onPause cancels, so leaving the screen drops a pending load.
     */
    private void loadMessage() {

        ViewMessageLoadCallback loadCallback = new ViewMessageLoadCallback(this);
        ViewMessageLoadErrorCallback loadErrorCallback = new ViewMessageLoadErrorCallback(this);
        CustomProgressDialog.showProgress(this, false,
                getString(R.string.messaging_progressbar_message));
        apiClient.getInboxMessage("Send_message_request", mailId, loadCallback, loadErrorCallback);
    }


}
