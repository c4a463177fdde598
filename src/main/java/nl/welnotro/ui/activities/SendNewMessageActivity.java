/*
 * Screen for composing a new message to one user, whose id and display name arrive as the Intent
 * extras "user_id" and "user_name". onCreate reads those extras, sets the action bar title and
 * wires the recipient label and send button to onClick. onResume registers the push receiver and
 * shows the recipient; onPause cancels the send request and unregisters that receiver. Sending
 * goes through the shared ApiClient under a tag that onPause cancels, and the outcome is handed to
 * dedicated handler objects.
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
import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.ui.views.CustomProgressDialog;

public class SendNewMessageActivity extends PushNavigationActivity implements View.OnClickListener {

	/**
	 * Shared request client taken from KnuzApp in onCreate; onPause null-checks it before
	 * cancelling.
	 */
	ApiClient apiClient;

	private View sendButton;
	private TextView recipientView;
	private EditText subjectView;
	private EditText contentView;

	/**
	 * Both come from the launching Intent and stay null when it has no extras. userId is the
	 * recipient sent to the server, and both are forwarded when the recipient label opens a
	 * profile.
	 */
	private String userName;
	private String userId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		apiClient = KnuzApp.getRequestManager();
		setContentView(R.layout.activity_send_new_message);		

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			userId = extras.getString("user_id");
			userName = extras.getString("user_name");
		}
		
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_header));
		if (userName != null && !TextUtils.isEmpty(userName)) {
			// htmlEncode escapes the name before it goes into the markup, so characters such as <
			// or & in a name appear literally instead of being parsed as tags; the font tag makes
			// the title white.
			getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + TextUtils.htmlEncode(userName) + "</Font>"));
		} else {
			// Fallback title used when no name was passed.
			getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Nieuw bericht</Font>"));
		}

		setupViews();

	}	
	
	@Override
	public void onPause() {

		super.onPause();
		if (apiClient != null) {

			// The tag matches the one sendMessage uses, so a send still in flight is cancelled
			// when the screen leaves the foreground.
			apiClient.cancelRequests("Send_new_message_request");

		}
		// Paired with registerReceiver in onResume, so each pause undoes exactly one registration;
		// Android throws IllegalArgumentException for a receiver that is not registered.
		unregisterReceiver(pushReceiver);

	}

	@Override
	protected void showChatAlert(Intent i) {
		// Push extras use the keys "userId" and "username", not the "user_id"/"user_name" keys
		// this screen reads from its own Intent; the read listener gets the sender so it can act
		// on that chat.
		final String userId = i.getExtras().getString("userId");
		final String userName = i.getExtras().getString("username");
		String message = i.getExtras().getString("alert");
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.push_notification_chat_message_alert_title))
		.setMessage(message)
		.setPositiveButton(R.string.push_notification_chat_message_alert_button_read,new SendNewMessageChatListener(SendNewMessageActivity.this, userId, userName))
		.setNegativeButton(R.string.push_notification_chat_message_alert_button_close,new SendNewMessageDismissListener(this)).show();
	}

	@Override
	protected void showMessageAlert(Intent i) {
		// The alert text may hold HTML; converting through Html.fromHtml and toString leaves only
		// plain text for the dialog.
		Spanned text = Html.fromHtml(i.getExtras().getString("alert"));
		String message = text.toString();

		new AlertDialog.Builder(this)
		.setTitle(R.string.push_notification_message_alert_title)
		.setMessage(message)
		.setPositiveButton(R.string.push_notification_chat_message_alert_button_read,new SendNewMessageMessagesListener(SendNewMessageActivity.this))
		.setNegativeButton(
				R.string.push_notification_chat_message_alert_button_close,
				new SendNewMessageCancelListener(this)).show();
	}

	@Override
	protected void showWinkAlert(Intent i) {
		// A wink whose alert text is null or empty shows no dialog.
		if (!TextUtils.isEmpty(i.getExtras().getString("alert"))) {
			String message = i.getExtras().getString("alert");

			DialogUtils.showAlert(getString(R.string.push_notification_wink_alert_title), message,				
					getString(R.string.push_notification_chat_message_alert_button_close), SendNewMessageActivity.this);
		}
	}	

	@Override
	public void onResume() {
		super.onResume();
		registerReceiver(pushReceiver, new IntentFilter("nl.welnotro.pushnotification.DISPLAY_CHAT"));
		// Runs on every resume, after setupViews in onCreate has bound recipientView.
		showRecipient();
	}

	private void setupViews() {
		recipientView = (TextView) findViewById(R.id.message_to);
		subjectView = (EditText) findViewById(R.id.message_subject);
		contentView = (EditText) findViewById(R.id.message_content);
		sendButton = findViewById(R.id.message_send_button);

		recipientView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	private void showRecipient() {
		recipientView.setText(userName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_to:
			// Tapping the recipient opens that user's profile with the same extras this screen
			// received.
			Intent i = new Intent(SendNewMessageActivity.this, KnuzUserProfileActivity.class);
			i.putExtra("user_id", userId);
			i.putExtra("user_name", userName);
			startActivity(i);
			break;
		case R.id.message_send_button:
			sendMessage();
			break;
		default:
			// Only the two views given listeners in setupViews reach onClick, so any other id is
			// just logged.
			Logger.logError("SendNewMessageActivity", "unhandled button press");
			break;
		}

	}

	private void sendMessage() {
		// Content must be at least two characters long; a single letter such as "a" has length 1
		// and shows the warning instead of sending. The subject is not checked and may be empty.
		if (contentView.getText().length() < 2) {
			DialogUtils.showMessage(SendNewMessageActivity.this, getString(R.string.message_minimum_warning), 
					getString(R.string.message_accept_label));
		} else {
			
			// The progress dialog is shown before the request starts; the handlers created below
			// receive this activity so they can react to the outcome.
			CustomProgressDialog.showProgress(SendNewMessageActivity.this, false, getString(R.string.messaging_sending_progressbar_message));

			SendNewMessageResponseHandler responseHandler = new SendNewMessageResponseHandler(SendNewMessageActivity.this);
			SendNewMessageErrorHandler errorHandler = new SendNewMessageErrorHandler(SendNewMessageActivity.this);

			
			// The tag ties this request to cancelRequests in onPause.
			apiClient.sendMessage("Send_new_message_request", subjectView.getText().toString(), contentView.getText().toString(), userId, responseHandler, errorHandler);
		}
	}
}
