/*
 * Runs the second registration page: it takes the RegisterUser built on page 1 from the intent,
 * lets the user choose partner preferences and personal traits, then validates and sends the full
 * registration. initViews decodes the user from the "user" extra with Gson. loadData finds the
 * views, and restoreState fills every spinner from string arrays or numeric ranges and hooks up
 * submit. On submit, fillUser writes the form into that same user object,
 * RegisterPreferencesValidator checks it, and api.register sends it with
 * RegisterPage2ResponseHandler and RegisterPage2ErrorHandler.
 */
package nl.welnotro.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.GeneralUtils;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.RegisterUser;
import nl.welnotro.ui.adapters.HintSpinnerAdapter;
import nl.welnotro.ui.validation.FormValidator;
import nl.welnotro.ui.validation.RegisterPreferencesValidator;
import nl.welnotro.ui.views.CustomProgressDialog;

public class RegisterPage2Activity extends BaseActivity implements
		View.OnClickListener {
	
	ApiClient api;
	private Spinner lookingForSpinner;
	private Spinner ageMinSpinner;
	private Spinner ageMaxSpinner;
	private Spinner desiredRelationSpinner;
	private EditText personalDescInput;
	private Spinner hairColorSpinner;
	private Spinner figureSpinner;
	private EditText lengthInput;
	private Spinner eyeColorSpinner;
	private Spinner skinColorSpinner;
	private Spinner educationSpinner;
	private EditText occupationInput;
	private Spinner childrenSpinner;
	private Spinner smokeSpinner;
	private Spinner alcoholSpinner;
	private Button submitButton;

	/**
	 * Decoded once in initViews and then updated in place by fillUser on each submit, so the page
	 * 1 values are carried into the register call.
	 */
	private RegisterUser user;

    /**
     * Set in initViews; RegisterPage3Activity finishes this activity through it.
     */
    public static RegisterPage2Activity instance;

    @Override
	protected void initViews() {

		api = KnuzApp.getRequestManager();

		// Needs intent extras that hold a "user" string; the page 1 data arrives as JSON and is
		// turned back into a RegisterUser here.
		this.user = (new Gson()).fromJson(getIntent().getExtras().getString(
				"user"), RegisterUser.class);

        instance = this;

	}

	@Override
	protected void loadData() {

		setContentView(R.layout.activity_register_page_2);

		/**
		 * Assign views
		 */

		this.lookingForSpinner = (Spinner) findViewById(R.id.register_spinner_looking_for);
		this.ageMinSpinner = (Spinner) findViewById(R.id.register_spinner_age_min);
		this.ageMaxSpinner = (Spinner) findViewById(R.id.register_spinner_age_max);
		this.desiredRelationSpinner = (Spinner) findViewById(R.id.register_spinner_desired_relationship);
		this.personalDescInput = (EditText) findViewById(R.id.register_edittext_personal_desc);
		this.hairColorSpinner = (Spinner) findViewById(R.id.register_spinner_hair_color);
		this.figureSpinner = (Spinner) findViewById(R.id.register_spinner_figure);
		this.lengthInput = (EditText) findViewById(R.id.register_edittext_length);
		this.eyeColorSpinner = (Spinner) findViewById(R.id.register_spinner_eye_color);
		this.skinColorSpinner = (Spinner) findViewById(R.id.register_spinner_skin_color);
		this.educationSpinner = (Spinner) findViewById(R.id.register_spinner_education);
		this.occupationInput = (EditText) findViewById(R.id.register_edittext_occupation);
		this.childrenSpinner = (Spinner) findViewById(R.id.register_spinner_number_of_child);
		this.smokeSpinner = (Spinner) findViewById(R.id.register_spinner_smoke);
		this.alcoholSpinner = (Spinner) findViewById(R.id.register_spinner_alcohol);
		this.submitButton = (Button) findViewById(R.id.register_button_submit_page_2);
		

	}

	@Override
	public void restoreState(Bundle savedInstanceState) {

		/**
		 * Populate views
		 */

		setHeaderTitle(this.getString(R.string.register_textview_header_title));

		// Looking For Spinner
		List<String> sex_list = new ArrayList<String>(
				Arrays.asList(getResources().getStringArray(
						R.array.register_spinner_sex)));
		lookingForSpinner
				.setAdapter(new HintSpinnerAdapter(this, sex_list, true));

		// Age spinners
		ageMinSpinner.setAdapter(new HintSpinnerAdapter(this, GeneralUtils
				.range(18, 100), true));
		// Both age spinners share the same range and hint setup; fillUser parses the selected item
		// text back into a number.
		ageMaxSpinner.setAdapter(new HintSpinnerAdapter(this, GeneralUtils
				.range(18, 100), true));

		List<String> relation_list = new ArrayList<String>(
				Arrays.asList(getResources().getStringArray(
						R.array.register_spinner_desired_relation)));
		desiredRelationSpinner.setAdapter(new HintSpinnerAdapter(this,
				relation_list, true));

		List<String> hairColoredSpinner_list = new ArrayList<String>(
				Arrays.asList(getResources().getStringArray(
						R.array.register_spinner_hair_color)));
		hairColorSpinner.setAdapter(new HintSpinnerAdapter(this,
				hairColoredSpinner_list, true));

		List<String> figureSpinner_list = new ArrayList<String>(
				Arrays.asList(getResources().getStringArray(
						R.array.register_spinner_figure)));
		figureSpinner.setAdapter(new HintSpinnerAdapter(this, figureSpinner_list,
				true));

		List<String> eyeColorSpinner_list = new ArrayList<String>(
				Arrays.asList(getResources().getStringArray(
						R.array.register_spinner_eye_color)));
		eyeColorSpinner.setAdapter(new HintSpinnerAdapter(this,
				eyeColorSpinner_list, true));

		List<String> skinColorSpinner_list = new ArrayList<String>(
				Arrays.asList(getResources().getStringArray(
						R.array.register_spinner_skin_color)));
		skinColorSpinner.setAdapter(new HintSpinnerAdapter(this,
				skinColorSpinner_list, true));

		List<String> educationSpinner_list = new ArrayList<String>(
				Arrays.asList(getResources().getStringArray(
						R.array.register_spinner_education)));
		educationSpinner.setAdapter(new HintSpinnerAdapter(this,
				educationSpinner_list, true));

		// Children choices come from a numeric range, so, as with age, fillUser parses the item
		// text rather than using the position.
		childrenSpinner.setAdapter(new HintSpinnerAdapter(this, GeneralUtils
				.range(0, 15), true));

		List<String> smokeSpinner_list = new ArrayList<String>(
				Arrays.asList(getResources().getStringArray(
						R.array.register_spinner_smoke)));
		smokeSpinner.setAdapter(new HintSpinnerAdapter(this, smokeSpinner_list,
				true));

		List<String> alcoholSpinner_list = new ArrayList<String>(
				Arrays.asList(getResources().getStringArray(
						R.array.register_spinner_alcohol)));
		alcoholSpinner.setAdapter(new HintSpinnerAdapter(this,
				alcoholSpinner_list, true));

		
		/**
		 * Assign event listeners
		 */
		
		submitButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == this.submitButton.getId()) {

			// Shown before validation, hidden on the failure path, and left showing while the
			// register request runs.
			CustomProgressDialog.showProgress(RegisterPage2Activity.this, false, getString(R.string.register_progressbar_register_message));

			this.fillUser();

			FormValidator<RegisterUser> validator = new RegisterPreferencesValidator();
			// On failure, the validator's title and messages are shown in an alert and nothing is
			// sent.
			if (validator.validate(this, user)) {
				sendRegistration();
			} else {
				CustomProgressDialog.hideProgress();
				
				com.valraro.framework.core.dialog.DialogUtils.showAlert(validator.getTitle(), validator.getMessages(), this.getString(R.string.button_ok), this);
			}
		}

	}

	private void sendRegistration() {

		RegisterPage2ResponseHandler responseHandler = new RegisterPage2ResponseHandler(this);
		RegisterPage2ErrorHandler errorHandler = new RegisterPage2ErrorHandler(this);
		
		// Sends the whole user, including the page 1 fields, under the request tag
		// "RegisterPage2".
		api.register("RegisterPage2", responseHandler, errorHandler, user);

	}
	
	private void fillUser() {
		
		/**
		 * Preference data
		 */
		
		user.lookingFor = String
				.valueOf(lookingForSpinner.getSelectedItemPosition());
		
		// Position 0 counts as no choice and leaves the field untouched, so it keeps whatever the
		// user object already held from the JSON or an earlier submit. Any other position parses
		// the item text: choosing the item "25" sets 25.
		if (ageMinSpinner.getSelectedItemPosition() != 0)
			user.lookingForAgeMin = Integer.valueOf(ageMinSpinner
					.getSelectedItem().toString());
		
		if (ageMaxSpinner.getSelectedItemPosition() != 0)
			user.lookingForAgeMax = Integer.valueOf(ageMaxSpinner
					.getSelectedItem().toString());
		// These spinner choices are stored as their position, not their text, so the order of each
		// resource array sets the values sent.
		user.desiredRelation = String
				.valueOf(desiredRelationSpinner.getSelectedItemPosition());
		// Free-text fields are copied exactly as typed, with no trimming.
		user.personalDesc = this.personalDescInput.getText().toString();
		user.hairColor = String
				.valueOf(this.hairColorSpinner.getSelectedItemPosition());
		user.figure = String
				.valueOf(this.figureSpinner.getSelectedItemPosition());
		
		// An empty length is skipped. A non-numeric or too-large entry leaves no length, which the
		// validator reports.
		if (!TextUtils.isEmpty(this.lengthInput.getText().toString()))
			try {
				// For example "180" gives 180, while "1.80" throws NumberFormatException and ends
				// up in the catch.
				user.length = Integer.valueOf(this.lengthInput.getText().toString());
			} catch (NumberFormatException e) {
				user.length = null;
			}
		
		user.eyeColor = String
				.valueOf(this.eyeColorSpinner.getSelectedItemPosition());
		user.skinColor = String
				.valueOf(this.skinColorSpinner.getSelectedItemPosition());
		user.education = String
				.valueOf(this.educationSpinner.getSelectedItemPosition());
		user.occupation = this.occupationInput.getText().toString();
		
		// Same rule as the age spinners: position 0 leaves childeren unchanged, and any other
		// position parses the item text.
		if (childrenSpinner.getSelectedItemPosition() != 0)
			user.childeren = Integer.valueOf(this.childrenSpinner
					.getSelectedItem().toString());
		
		user.smoke = String
				.valueOf(this.smokeSpinner.getSelectedItemPosition());
		user.alcohol = String
				.valueOf(this.alcoholSpinner.getSelectedItemPosition());
	}

}
