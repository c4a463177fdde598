/*
 * Screen for replying to one inbox message identified by the "mail_id" extra. On every resume it
 * reloads that message through the shared ApiClient. fillReplyFields fills in the recipient, a
 * prefixed subject and the quoted original body, and it records the length of the quote. sendReply
 * then requires text beyond that quote and a loaded replyMessage, whose userid becomes the
 * recipient. Loading and sending share one request tag, which onPause cancels along with
 * unregistering the push receiver.
 */
package nl.welnotro.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.MessageResponse;
import nl.welnotro.ui.views.CustomProgressDialog;

public class SendReplyActivity extends PushNavigationActivity implements View.OnClickListener {

	ApiClient apiClient;

	/**
	 * The message being answered; sendReply reads its userid and will not send while it is null.
	 */
	MessageResponse replyMessage;

	/**
	 * Character count of the quoted block that fillReplyFields puts into contentView; it stays 0
	 * until that method runs.
	 */
	private int quotedLength;
	private String userName;
	private String userId;
	/**
	 * Id of the inbox message to answer, passed to getInboxMessage by fetchMessage.
	 */
	private String mailId;

	TextView recipientView;
	EditText subjectView;
	EditText contentView;
	private View sendButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        apiClient = KnuzApp.getRequestManager();
        setContentView(R.layout.activity_send_reply);
        
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            userId = extras.getString("user_id");
            userName = extras.getString("user_name");
            mailId = extras.getString("mail_id");
        }

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_header));
		if (userName != null && !TextUtils.isEmpty(userName)) {
			// The name is HTML-escaped before being wrapped in the white font tag, so markup in a
			// name shows as text.
			getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + TextUtils.htmlEncode(userName) + "</Font>"));
		} else {
			getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Antwoord</Font>"));
		}

        setupViews();

    }

    private void setupViews() {
    	recipientView = (TextView) findViewById(R.id.message_to);
		subjectView = (EditText) findViewById(R.id.message_subject);
		contentView = (EditText) findViewById(R.id.message_content);
		sendButton = findViewById(R.id.message_send_button);
		
		recipientView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	void fillReplyFields(MessageResponse response) {
		recipientView.setText(response.nickname);
		// The subject is the localized reply prefix, a space, and the original title.
		subjectView.setText(getString(R.string.message_send_fragment_textview_retext) 
				+ " " 
				+ response.title);
		// remember the length of the quoted original so a reply must add text to it
		quotedLength = Html.fromHtml("<br/>_________________________<br/>" + response.body).length();
		contentView.setText(Html.fromHtml("<br/>_________________________<br/>" + response.body));
    }

	@Override
	public void onPause() {
		super.onPause();
		if (apiClient != null) {
			// fetchMessage and sendReply both use this tag, so leaving the screen cancels a
			// pending load and a pending send alike.
			apiClient.cancelRequests("Reply_activity_request");
		}
		unregisterReceiver(pushReceiver);
	}

	@Override
	protected void showChatAlert(Intent i) {
		// These keys, "userId" and "username", come from the push Intent and differ from this
		// screen's own "user_id" and "user_name" extras.
		final String userId = i.getExtras().getString("userId");
		final String userName = i.getExtras().getString("username");
		String message = i.getExtras().getString("alert");
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.push_notification_chat_message_alert_title))
		.setMessage(message)
		.setPositiveButton(R.string.push_notification_chat_message_alert_button_read,new SendReplyChatListener(this, userId, userName))
		.setNegativeButton(R.string.push_notification_chat_message_alert_button_close,
				new SendReplyDismissListener(this)).show();
	}

	@Override
	protected void showMessageAlert(Intent i) {
		// Html.fromHtml followed by toString strips any markup in the alert down to plain text.
		Spanned text = Html.fromHtml(i.getExtras().getString("alert"));
		String message = text.toString();
		new AlertDialog.Builder(this)
		.setTitle(R.string.push_notification_message_alert_title)
		.setMessage(message)
		.setPositiveButton(R.string.push_notification_chat_message_alert_button_read,new SendReplyMessagesListener(this))
		.setNegativeButton(
				R.string.push_notification_chat_message_alert_button_close,
				new SendReplyCancelListener(this)).show();
	}

	@Override
	protected void showWinkAlert(Intent i) {
		// No dialog is shown when the alert text is null or empty.
		if (!TextUtils.isEmpty(i.getExtras().getString("alert"))) {
			String message = i.getExtras().getString("alert");

			DialogUtils.showAlert(getString(R.string.push_notification_wink_alert_title), message,				
					getString(R.string.push_notification_chat_message_alert_button_close), SendReplyActivity.this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The message is fetched again on each resume, not only at creation. The push receiver is
		// registered after that and unregistered in onPause.
		fetchMessage();
		registerReceiver(pushReceiver, new IntentFilter("nl.welnotro.pushnotification.DISPLAY_CHAT"));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_to:
			Intent i = new Intent(SendReplyActivity.this, KnuzUserProfileActivity.class);
			i.putExtra("user_id", userId);
			i.putExtra("user_name", userName);
			startActivity(i);
			break;
		case R.id.message_send_button:
			sendReply();
			break;
		}
    }

	private void sendReply() {
		// Example: with quotedLength 40, a content length of 41 is refused and 42 is sent, so at
		// least two characters must be added if the quote is left intact. Before fillReplyFields
		// runs, quotedLength is 0 and the rule reduces to at least two characters.
		if (contentView.getText().length() <= (quotedLength + 1)) {
			DialogUtils.showAlert(getString(R.string.message_send_failure), getString(R.string.message_minimum_warning), 
					getString(R.string.message_accept_label), SendReplyActivity.this);
		} else {
			
			// Shown before the replyMessage check; when that check fails, fetchMessage shows its
			// own progress dialog.
			CustomProgressDialog.showProgress(SendReplyActivity.this, false, getString(R.string.messaging_sending_progressbar_message));

			String recipientId = null;
			// Without a loaded message there is no recipient id. The send is dropped, a failure
			// alert is shown and the message is fetched again, so the user must press send once
			// more.
			if (replyMessage == null) {
				DialogUtils.showAlert(SendReplyActivity.this,getString(R.string.message_send_failure),"",getString(R.string.message_accept_label));
				fetchMessage();
				return;
			} else {
				// The recipient is the userid from the loaded message, not the "user_id" extra.
				recipientId = replyMessage.userid;
			}	
			
			SendReplyResponseHandler responseHandler = new SendReplyResponseHandler(SendReplyActivity.this);
			SendReplyErrorHandler errorHandler = new SendReplyErrorHandler(SendReplyActivity.this);
			
			// Uses the same tag as the load, so onPause cancels this request too.
			apiClient.sendMessage("Reply_activity_request", subjectView.getText().toString(), contentView.getText().toString(), recipientId, responseHandler, errorHandler);			

		}
	}

	private void fetchMessage() {
		
		// The outcome of the load goes to these handler objects, which receive this activity.
		SendReplyMessageLoadHandler responseHandler = new SendReplyMessageLoadHandler(SendReplyActivity.this);
		SendReplyLoadErrorHandler errorHandler = new SendReplyLoadErrorHandler(SendReplyActivity.this);
		
		CustomProgressDialog.showProgress(SendReplyActivity.this, false, getString(R.string.messaging_progressbar_message));
		apiClient.getInboxMessage("Reply_activity_request", mailId, responseHandler, errorHandler);

	}

}
