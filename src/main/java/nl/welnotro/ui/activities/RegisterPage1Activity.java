/*
 * Runs the first registration page: it collects nickname, sex, birth date, location, email and
 * mobile, checks them with RegisterUserValidator and, if they pass, asks the API to check the
 * nickname and email. restoreState uses the views that loadData looks up, so loadData must run
 * before it. Submit starts disabled and is enabled only while the terms checkbox is checked,
 * through onClick. On submit, buildUser reads the form into a RegisterUser, and the API call is
 * answered through RegisterEmailResponseHandler and RegisterPage1ErrorHandler. The static instance
 * lets RegisterPage3Activity finish this screen once registration is done.
 */
package nl.welnotro.ui.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.RegisterUser;
import nl.welnotro.ui.adapters.HintSpinnerAdapter;
import nl.welnotro.ui.validation.FormValidator;
import nl.welnotro.ui.validation.RegisterUserValidator;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.ui.views.Switch;
import nl.welnotro.util.DateUtils;

public class RegisterPage1Activity extends BaseActivity implements View.OnClickListener {

	static final String TAG = RegisterPage1Activity.class.getSimpleName();

    ApiClient api;
    private EditText nicknameInput;
    private Spinner sexSpinner;
	/**
	 * The chosen birth date is held in this field's tag, not its text; buildUser reads the tag and
	 * onClick parses it as a long timestamp.
	 */
	EditText birthDateInput;
	Calendar calendar;
	private Spinner countrySpinner;
	DatePicker birthDatePicker;
	private Spinner stateSpinner;
	private EditText placeInput;
	private EditText postcodeInput;
	private EditText emailInput;
	private EditText mobileInput;
	private TextView termsText;
	private Switch acceptTermsSwitch;
	private CheckBox acceptTermsCheckBox;
	Button submitButton;

	/**
	 * The user last built on submit; each click replaces it with a fresh object from buildUser.
	 */
	RegisterUser user;

	private final CompoundButton.OnCheckedChangeListener acceptTermsCheckedListener = new RegisterPage1TermsToggleListener(this);
	private final View.OnClickListener birthDateClickListener = new RegisterPage1DateClickListener(
			this);

	final DatePickerDialog.OnDateSetListener birthDateSetListener = new RegisterPage1DateSetListener(this);

    /**
     * Set in initViews and read by RegisterPage3Activity, which calls finish on it; in this code
     * it is only ever overwritten, never cleared.
     */
    public static RegisterPage1Activity instance = null;

	@Override
	protected void initViews() {
		api = KnuzApp.getRequestManager();
        instance = this;
	}

	@Override
	protected void loadData() {

		setContentView(R.layout.activity_register_page_1);

		/**
		 * Assign views
		 */
        this.nicknameInput = (EditText) findViewById(R.id.register_edittext_nickname);
        this.sexSpinner = (Spinner) findViewById(R.id.register_spinner_sex);
        birthDateInput = (EditText) findViewById(R.id.register_edittext_birth_date);
        this.countrySpinner = (Spinner) findViewById(R.id.register_spinner_country);
		birthDatePicker = (DatePicker) findViewById(R.id.register_datepicker_birthDate);
		this.stateSpinner = (Spinner) findViewById(R.id.register_spinner_state);
		this.placeInput = (EditText) findViewById(R.id.register_edittext_place);
		this.postcodeInput = (EditText) findViewById(R.id.register_edittext_postcode);
		this.emailInput = (EditText) findViewById(R.id.register_edittext_email);
		this.mobileInput = (EditText) findViewById(R.id.register_edittext_mobile);
		this.termsText = (TextView) findViewById(R.id.register_textview_terms_and_conditions);
		this.acceptTermsCheckBox = (CheckBox) findViewById(R.id.register_accept_terms_checkbox);
		this.acceptTermsSwitch = (Switch) findViewById(R.id.register_switch_accept_terms);

        // The switch is hidden, and the visible checkbox drives the submit button, although
        // restoreState still gives the switch a listener.
        this.acceptTermsSwitch.setVisibility(View.GONE);
        
        this.submitButton = (Button) findViewById(R.id.register_button_submit_page_1);

	}

	@Override
	public void restoreState(Bundle savedInstanceState) {

		this.setHeaderTitle(this.getString(R.string.register_textview_header_title));

		calendar = Calendar.getInstance();

		List<String> sex_list = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.selection_sex)));
		List<String> country_list = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.country_list_array)));
		List<String> state_list = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.selection_state)));

		// set adapters to spinners

		this.sexSpinner.setAdapter(new HintSpinnerAdapter(this, sex_list, true));
		this.countrySpinner.setAdapter(new HintSpinnerAdapter(this, country_list, true));

		// Preselects the entry whose text is exactly "Nederland"; if the resource array has no
		// such entry, indexOf returns -1 and the spinner keeps its default position.
		int countryIndex = country_list.indexOf("Nederland");
		if (countryIndex != -1) {
			this.countrySpinner.setSelection(countryIndex);
		}

		this.stateSpinner.setAdapter(new HintSpinnerAdapter(this, state_list, true));

		// Submit stays disabled until the terms checkbox is checked; see the checkbox branch of
		// onClick.
		this.submitButton.setEnabled(false);
		this.submitButton.setOnClickListener(this);

		this.birthDateInput.setOnClickListener(birthDateClickListener);
		this.acceptTermsSwitch.setOnCheckedChangeListener(acceptTermsCheckedListener);
		// The checkbox shares this activity's onClick with the submit button, and onClick tells
		// them apart by id and by view.
		this.acceptTermsCheckBox.setOnClickListener(this);
		// Lets links embedded in the terms text respond to taps.
		this.termsText.setMovementMethod(LinkMovementMethod.getInstance());

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == this.submitButton.getId()) {

			// The progress dialog is shown before validation, hidden again on the failure path,
			// and left showing while the email check runs.
			CustomProgressDialog.showProgress(RegisterPage1Activity.this, false, getString(R.string.register_progressbar_check_mail_message));

			user = buildUser();

			FormValidator<RegisterUser> validator = new RegisterUserValidator();
			
			if (validator.validate(this, user)) {
				// Format the birth date timestamp as dd-MM-yyyy
				user.birthDate = DateUtils.formatTimestamp("dd-MM-yyyy", Long.valueOf(user.birthDate));
				// user.birthDate has been rewritten in place, so from here on it holds the
				// formatted date string rather than the timestamp.
				sendRegistration(user);
			} else {
				CustomProgressDialog.hideProgress();

				com.valraro.framework.core.dialog.DialogUtils.showAlert(validator.getTitle(), validator.getMessages(), this.getString(R.string.button_ok), this);
			}

		} else if (v == acceptTermsCheckBox){
			// Checking the box enables submit and unchecking disables it again, so the button
			// follows the box on every click.
			if (acceptTermsCheckBox.isChecked()){
				submitButton.setEnabled(true);
			}else {
				submitButton.setEnabled(false);
			}
		}

	}

	private void sendRegistration(RegisterUser user) {

		RegisterEmailResponseHandler responseHandler = new RegisterEmailResponseHandler(this);
		RegisterPage1ErrorHandler errorHandler = new RegisterPage1ErrorHandler(this);

		// Only the nickname and email are sent at this step, under the request tag
		// "Register_page1".
		api.checkEmail("Register_page1", responseHandler, errorHandler, user.nickName, user.email);

	}

	private RegisterUser buildUser() {

        RegisterUser user = new RegisterUser();
        user.nickName = this.nicknameInput.getText().toString();
        // Sex and country are stored as the selected spinner position, not the item text, so the
        // order of the resource arrays defines the values sent.
        user.sex = String.valueOf(this.sexSpinner.getSelectedItemPosition());
        // With no tag set, birthDate is null and the validator sees it that way.
        user.birthDate = this.birthDateInput.getTag() != null ? String.valueOf(this.birthDateInput.getTag()) : null;
        user.country = String.valueOf(this.countrySpinner.getSelectedItemPosition());
        // Position 0 leaves state unset; any other position is passed through
        // GeneralUtils.nextCount.
        if (this.stateSpinner.getSelectedItemPosition() != 0)
            user.state = nl.welnotro.log.GeneralUtils.nextCount(Integer.valueOf(this.stateSpinner.getSelectedItemPosition()));

        user.city = this.placeInput.getText().toString();
        user.postcode = this.postcodeInput.getText().toString();
        user.email = this.emailInput.getText().toString();
        user.mobile = this.mobileInput.getText().toString();

        return user;

    }

}
