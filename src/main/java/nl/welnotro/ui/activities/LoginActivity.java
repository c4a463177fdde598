/*
 * Runs the sign-in screen. The screen is pre-filled with the stored email and password, and login
 * is attempted by button or on resume when both fields hold text. A tagged request is sent, which
 * onStop cancels. Helper listener objects built with this activity call back into loadDashboard,
 * registerGcmIfNeeded, routeFromNotification and openMainScreen, so those are package-private
 * rather than private. routeFromNotification reads the launch intent's extras without a null
 * check, so it relies on the intent carrying extras. openMainScreen forwards whatever notification
 * extras exist to MainActivity, which picks its first screen from them.
 */
package nl.welnotro.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.gcm.GcmRegistrator;
import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.UserLogin;
import nl.welnotro.ui.validation.FormValidator;
import nl.welnotro.ui.validation.LoginValidator;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.util.PreferenceStore;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	static final String TAG = LoginActivity.class.getSimpleName();
	com.google.android.gms.gcm.GoogleCloudMessaging gmsClient;
	String registrationId;
	ApiClient requestManager;
	PreferenceStore credentialStore;
	EditText emailEditText;
	EditText passwordEditText;
	Button loginButton;
	private Button registerButton;
	private TextView passwordRecoveryTextView;
	/**
	 * Built once per activity and attached to the password field in setupScreen; handing it this
	 * activity lets it reach the package-private members.
	 */
	private final TextView.OnEditorActionListener editorActionListener = new LoginEditorActionListener(this);
	private boolean stopped = false;
	private final TextWatcher textWatcher = new LoginTextWatcher(this);
	/**
	 * Records in onCreate whether the launch intent carried extras; routeFromNotification
	 * dereferences those extras directly, so it is only usable when this is true.
	 */
	boolean hasExtras = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A plain launch has null extras, while a launch from a notification carries at least the
		// event extra read later.
		if(getIntent().getExtras() != null){
			hasExtras = true;
		}

	}

	@Override
	protected void initServices() {
		// Both services must exist before setupScreen runs, since it reads credentialStore without
		// a null check.
		requestManager = KnuzApp.getRequestManager();
		credentialStore = PreferenceStore.getInstance(this);
	}

	/*
	 * (non-Javadoc)
	 * @see nl.welnotro.ui.activities.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		// The layout must be inflated before the lookups below, or findViewById returns null and
		// setupScreen fails when wiring listeners.
		setContentView(R.layout.activity_login);
		emailEditText = (EditText) findViewById(R.id.login_edittext_email);
		passwordEditText = (EditText) findViewById(R.id.login_edittext_password);
		loginButton = (Button) findViewById(R.id.login_button_login);
		registerButton = (Button) findViewById(R.id.login_button_register);
		passwordRecoveryTextView = (TextView) findViewById(R.id.login_textview_password_recovery);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (requestManager != null) {
			// Uses the same tag attemptLogin passes to login, so an in-flight login is dropped
			// once the screen is no longer visible.
			requestManager.cancelRequests("PERFORM_LOGIN");
		}
		KnuzApp.getVisibilityTracker().setHidden();
		stopped = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		//If email and password have values - just go for it!
		if (emailEditText.getText().toString().length() > 0 && passwordEditText.getText().toString().length() > 0) {
			// Pairs with setupScreen: credentials restored from the store fill both fields, so
			// returning to the screen with saved credentials triggers a login without a tap.
			attemptLogin();
		}

		KnuzApp.getVisibilityTracker().setHidden();

	}

	/*
	 * (non-Javadoc)
	 * @see nl.welnotro.ui.activities.BaseActivity#setupScreen(android.os.Bundle)
	 */
	@Override
	public void setupScreen(Bundle savedInstanceState) {
		setHeaderTitle(getString(R.string.login_textview_header_title));
		showSubtitle(getString(R.string.login_textview_header_subtitle));
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		passwordRecoveryTextView.setOnClickListener(this);
		emailEditText.addTextChangedListener(textWatcher);
		passwordEditText.addTextChangedListener(textWatcher);
		passwordEditText.setOnEditorActionListener(editorActionListener);
		// A failure reading stored credentials is only logged, leaving the fields empty so
		// onResume will not auto-login.
		try {
			String userEmail = credentialStore.getLoginEmail();
			String userPassword = credentialStore.getPassword();
			emailEditText.setText(userEmail);
			passwordEditText.setText(userPassword);
		} catch (Exception e) {
			Logger.logErrorWithCause(TAG, "Unable to get stored user credential.", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Buttons and the recovery text share this listener, so the view id selects the action;
		// any other id is only logged.
		switch(v.getId()) {
		case R.id.login_button_login :
			attemptLogin();
			break;
		case R.id.login_button_register : {
			startActivity(new Intent(this, RegisterPage1Activity.class));
		}
		break;
		case R.id.login_textview_password_recovery: {
			startActivity(new Intent(this, PasswordRecoveryActivity.class));
		}
		break;
		default:
			Logger.logError(TAG, "Unhandled button");
		}
	}

	/**
	 * Attempt to perform the login.
	 */
	private void attemptLogin() {
		String email = emailEditText.getText().toString();
		String pass = passwordEditText.getText().toString();

		// The field values are copied into a UserLogin so the validator sees exactly what will be
		// sent.
		UserLogin userInfo = new UserLogin();
		userInfo.email = email;
		userInfo.password = pass;

		FormValidator<UserLogin> validator = new LoginValidator();
		boolean isValid = validator.validate(this, userInfo);
		// Only a passing validation reaches the network; otherwise the validator's title and
		// messages are shown in an OK dialog and nothing is sent.
		if(isValid) {
			// An exception while showing progress is ignored so the login request below is still
			// issued.
			try {
				CustomProgressDialog.showProgress(this, false,
						getString(R.string.login_progressbar_message));
			} catch (Exception e) {

			}
			LoginResponseListener success = new LoginResponseListener(this);
			LoginErrorListener error = new LoginErrorListener(this);
			// The tag must stay equal to the one cancelled in onStop; the outcome arrives through
			// the two listeners, not through a return value.
			requestManager.login("PERFORM_LOGIN", success, error, email, pass);
		} else {
			DialogUtils.showAlert(validator.getTitle(), validator.getMessages(), 
					getString(R.string.button_ok), this);
		}
	}

	/**
	 * Load dashboard
	 */
	final void loadDashboard() {
		LoginProfileResponseListener success = new LoginProfileResponseListener(this);
		LoginPlainErrorListener error = new LoginPlainErrorListener(this);

		// Fetches the profile for the user id held in the preference store, tagged with TAG rather
		// than the login tag.
		requestManager.getUserProfile(TAG, success, error, credentialStore.getUserId());
		CustomProgressDialog.showProgress(this, false, getString(R.string.dashboard_progressbar_message));
	}

	/**
	 * Check if google play is available and it is then register for GCM notifications.
	 */
	final void registerGcmIfNeeded() {
		// Registration is skipped when Google Play is unavailable.
		if ( GcmRegistrator.isGooglePlayAvailable(this) ) {
			registerGcm(this);
		}
	}

	/**
	 * Request to register for GCM (Google Cloud Messaging) notifications and waits async for response.
	 * @param context
	 */
	private void registerGcm(Context context) {
		// The three null arguments fill the task's parameter varargs.
		new GcmRegistrationTask(this, context).execute(null, null, null);
	}

	/**
	 * Route push notification data and handle incompetent data.
	 */
	final void routeFromNotification() {
		// Reads the event extra from the launch intent; this throws if the intent has no extras,
		// so callers must check first.
		String event = getIntent().getExtras().getString("event"); //Check if valid event is given.

		// A missing event, or any value other than chat, message or wink, falls back to the main
		// screen with all known extras forwarded.
		if ( event == null ) { //Error with data.
			openMainScreen();
		} else if (event.equals("chat")) { //Chat message
			Intent openChat = new Intent(this,ChatActivity.class);
			// NEW_TASK with CLEAR_TASK replaces the current task, so Back from the chat does not
			// return to the login screen.
			openChat.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			openChat.putExtra("user_id", getIntent().getExtras().getString("userId"));
			openChat.putExtra("user_name", getIntent().getExtras().getString("username"));
			openChat.putExtra("caller", "login");
			startActivity(openChat);
			finish();
		} else if (event.equals("message")) { //Other message.
			Intent messages = new Intent(this,MainActivity.class);
			messages.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			messages.putExtra("event", getIntent().getExtras().getString("event"));
			messages.putExtra("messageId", getIntent().getExtras().getString("messageId"));
			messages.putExtra("caller", "long");
			startActivity(messages);
			finish();
		} else if (event.equals("wink")) { //Wink.
			// Unlike the chat and message branches, this one does not call finish.
			Intent wink = new Intent(this,MainActivity.class);
			wink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			wink.putExtra("event", getIntent().getExtras().getString("event"));
			wink.putExtra("alert", getIntent().getExtras().getString("alert"));
			startActivity(wink);
		} else {
			openMainScreen();
		}
	}

	/**
	 * Finish this activity and open main screen.
	 */
	final void openMainScreen() {
		Intent goMain = new Intent(this,MainActivity.class);
		goMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Extras are copied only when present; MainActivity then opens the messages entry when
		// messageId is set and the dashboard otherwise.
		if ( getIntent().getExtras() != null ) {
			goMain.putExtra("event", getIntent().getExtras().getString("event"));
			goMain.putExtra("userId", getIntent().getExtras().getString("userId"));
			goMain.putExtra("username", getIntent().getExtras().getString("username"));
			goMain.putExtra("messageId", getIntent().getExtras().getString("messageId"));
		}
		startActivity(goMain);
		finish();
	}

}
