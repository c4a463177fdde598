/*
 * Lets the signed-in user report another user for abuse. The reported user's id comes from the
 * "abuseUserID" extra, a reason is chosen from a spinner, and an optional message can be typed.
 * Submit sends the session token, reason, reported id, message and stored login email through
 * api.reportAbuse with the report response and error handlers. onResume binds the views and
 * registers the push receiver; onPause unregisters it and cancels any report request. The
 * show…Alert overrides decide how pushed chat, message and wink notices appear on this screen.
 */
package nl.welnotro.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.ui.adapters.HintSpinnerAdapter;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.util.PreferenceStore;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReportUserActivity extends PushNavigationActivity implements View.OnClickListener {
	
	Button submitButton;
	/**
	 * Package-visible, and in this class it is only read, in onClick and sendReport; submit does
	 * nothing while it is null or blank.
	 */
	String reason;
	private String message;
	private EditText messageInput;
	/**
	 * Stays null if the activity is started without extras, and is then sent as is.
	 */
	private String abuseUserId;
	ApiClient api;
	private Spinner reasonSpinner;
	private PreferenceStore session;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_user);
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null){
			abuseUserId = bundle.getString("abuseUserID");
		}
		ActionBar actionBar = getSupportActionBar();
		
		// The up arrow ends up in onOptionsItemSelected, which finishes this activity.
		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_header));
		actionBar.setTitle(Html
				.fromHtml("<font color=\"#FFFFFF\">Matchpoint</Font>"));
		
		this.api = KnuzApp.getRequestManager();
		this.session = KnuzApp.getPreferences();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Cancels by the same tag that sendReport uses, so a report still in flight is dropped
		// when the screen pauses.
		if (api != null)
			api.cancelRequests("Report_user_request");
		
		// Pairs with the registration in onResume; the two must stay balanced across pause and
		// resume.
		unregisterReceiver(pushReceiver);
	}
	
    @Override
    protected void showChatAlert(Intent intent){

 		String userId = intent.getExtras().getString("userId");
		String userName = intent.getExtras().getString("username");
	 	String alertMessage = intent.getExtras().getString("alert");

		// Read opens the chat for the pushed user id and name through ReportUserChatListener, and
		// Close goes to ReportUserDismissListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
			.setTitle(getString(R.string.push_notification_chat_message_alert_title))
			.setMessage(alertMessage)
			.setPositiveButton(R.string.push_notification_chat_message_alert_button_read, new ReportUserChatListener(ReportUserActivity.this, userId, userName))
			.setNegativeButton(R.string.push_notification_chat_message_alert_button_close, new ReportUserDismissListener(ReportUserActivity.this));

		// Create the AlertDialog
        builder.show();

    }

    @Override
    protected void showMessageAlert(Intent intent){

		// Html.fromHtml turns the pushed alert markup into plain text before it is displayed.
		String alertMessage = Html.fromHtml(intent.getExtras().getString("alert")).toString();

		// Create the AlertDialog
		new AlertDialog.Builder(ReportUserActivity.this)
			.setTitle(R.string.push_notification_message_alert_title)
			.setMessage(alertMessage)
			.setPositiveButton(R.string.push_notification_chat_message_alert_button_read, new ReportUserMessagesListener(ReportUserActivity.this))
			.setNegativeButton(R.string.push_notification_chat_message_alert_button_close, new ReportUserCancelListener(ReportUserActivity.this))
			.show();
    }
    
    @Override
    protected void showWinkAlert(Intent intent){
    	// Wink notices whose alert text is empty or missing are ignored.
    	if(!TextUtils.isEmpty(intent.getExtras().getString("alert"))){

				String alertMessage = intent.getExtras().getString("alert");

				com.valraro.framework.core.dialog.DialogUtils.showAlert(getString(R.string.push_notification_wink_alert_title),
						alertMessage,
						getString(R.string.push_notification_chat_message_alert_button_close),
						ReportUserActivity.this);
		}
    }
    
	@Override
	public void onResume(){
		super.onResume();	

		/***
		 * Bind Views
		 */
		bindViews();
		// Only broadcasts with this action reach pushReceiver.
		registerReceiver(pushReceiver, new IntentFilter("nl.welnotro.pushnotification.DISPLAY_CHAT"));

	}
	
	private void bindViews(){
		
		this.submitButton = (Button) findViewById(R.id.report_abuse_btn_submit);
		this.reasonSpinner = (Spinner) findViewById(R.id.report_abuse_selector_spinner);
		this.messageInput = (EditText) findViewById(R.id.report_abuse_optional_et_msg);
		
		List<String> reason_list = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.selection_abuse_reason)));

		// set adapters to spinners
		reasonSpinner.setAdapter(new HintSpinnerAdapter(this, reason_list, true));
		submitButton.setOnClickListener(this);
		reasonSpinner.setOnItemSelectedListener(new ReportUserSpinnerListener(ReportUserActivity.this));
		// Because bindViews runs from onResume, submit is disabled again on every resume and stays
		// disabled until something enables it.
		submitButton.setEnabled(false);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.report_abuse_btn_submit:
			// A blank reason gives no feedback; the click simply falls through.
			if (reason!=null && !TextUtils.isEmpty(reason.trim())){

				this.message = messageInput.getText().toString();
				CustomProgressDialog.showProgress(ReportUserActivity.this, false, getString(R.string.report_abuse_progress_bar_message));
				sendReport();
			}
			break;
		default:
			Logger.logError("ReportUserActivity", "Unhandled button exception");
			break;
		}
	}

	private void sendReport(){
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("sessionid", KnuzApp.getSessionToken()));
		// All five values are sent as form name/value pairs; message is an empty string when
		// nothing was typed.
		params.add(new BasicNameValuePair("reason", reason));
		params.add(new BasicNameValuePair("abuse_userid", abuseUserId));
		params.add(new BasicNameValuePair("message", message));
		params.add(new BasicNameValuePair("emailid", session.getLoginEmail()));
		
		ReportUserResponseHandler responseHandler = new ReportUserResponseHandler(this);
		ReportUserErrorHandler errorHandler = new ReportUserErrorHandler(this);
		
		api.reportAbuse("Report_user_request", params, responseHandler, errorHandler);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home closes this screen and returns to whatever started it.
			this.finish();
			return true;
		default:
			Logger.logError("ReportUserActivity", "Unhandled options menu item ");
			return super.onOptionsItemSelected(item);
		}
		
	}
}
