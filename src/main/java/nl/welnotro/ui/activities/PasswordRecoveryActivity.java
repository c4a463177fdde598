/*
 * Lets a user ask for a new password by email. onClick checks the address with
 * PasswordRecoveryValidator and, if it passes, shows progress and sends a forgotPassword request
 * tagged with the activity's name. Results arrive through the response and error listeners built
 * with this activity. onPause cancels that tag and hides the progress.
 */
package nl.welnotro.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.ui.validation.FormValidator;
import nl.welnotro.ui.validation.PasswordRecoveryValidator;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * View and logic for password recovery. User can request a new password from
 * here.
 * 
 */
public class PasswordRecoveryActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Package-private so the listeners in this package can reach it.
	 */
	ApiClient requestManager;
	private Button requestButton;
	private EditText emailEditText;

	@Override
	protected void initServices() {
		requestManager = KnuzApp.getRequestManager();
	}

	/*
	 * (non-Javadoc)
	 * @see nl.welnotro.ui.activities.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_password_recovery);
		requestButton = (Button)findViewById(R.id.password_recovery_button_request);
		emailEditText = (EditText)findViewById(R.id.password_recovery_editText_email);
		// The only listener is set here, which is why setupScreen has nothing to do.
		requestButton.setOnClickListener(this);
	}

	/*
	 *(non-Javadoc)
	 * @see nl.welnotro.ui.activities.BaseActivity#setupScreen(android.os.Bundle)
	 */
	@Override
	public void setupScreen(Bundle savedInstanceState) {
	}

	@Override
	public void onPause() {
		super.onPause();
		if (requestManager != null) {
			// The tag must equal the one passed to forgotPassword in requestPasswordReset.
			requestManager.cancelRequests("PasswordRecoveryActivity");
		}
		// A cancelled request answers no listener, so its progress is hidden here.
		CustomProgressDialog.hideProgress();
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Views other than the request button are ignored.
		if ( v.getId() == requestButton.getId() ) {
			//Validate email address
			FormValidator<String> validator = new PasswordRecoveryValidator();
			String email = emailEditText.getText().toString();
			//Client side validation.
			if ( validator.validate(this, email) ) {
				// Progress is shown only after validation passes, so a rejected address never
				// leaves a spinner behind.
				CustomProgressDialog.showProgress(this, false, getString(R.string.password_recovery_progressbar_message));
				requestPasswordReset(email);		
			} else {
				// A failed check sends nothing and shows the validator's title and messages with
				// an OK button.
				DialogUtils.showAlert(validator.getTitle(), validator.getMessages(), 
						getString(R.string.button_ok), this);
			}
		}
	}

	/**
	 * Request new password.
	 * @param email
	 */
	private void requestPasswordReset(String email) {
		PasswordRecoveryResponseListener success = new PasswordRecoveryResponseListener(this);
		PasswordRecoveryErrorListener error = new PasswordRecoveryErrorListener(this); 
		// The outcome is delivered only through the two listeners; nothing is returned here.
		requestManager.forgotPassword("PasswordRecoveryActivity", success, error,email);
	}



}
