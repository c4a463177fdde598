/*
 * Collects profile search criteria from spinners and text fields, validates them and sends a
 * search request. onCreateView binds the views, and onActivityCreated fills the spinners and
 * preselects values from the stored user preferences. The button or the keyboard's Done action
 * then runs performSearch, which builds a SearchProfileRequest and checks it with
 * SearchRequestValidator. If it is valid, the request is turned into name-value pairs for
 * apiClient.searchProfiles. SearchResultListener or SearchErrorListener handles the reply, and
 * onPause cancels any request still pending under the fragment's tag.
 */
package nl.welnotro.ui.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.valraro.framework.core.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.GeneralUtils;
import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.SearchProfileRequest;
import nl.welnotro.ui.adapters.HintSpinnerAdapter;
import nl.welnotro.ui.validation.FormValidator;
import nl.welnotro.ui.validation.SearchRequestValidator;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.util.PreferenceStore;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchCriteriaFragment extends Fragment implements OnClickListener, OnEditorActionListener {

	/**
	 * Package-visible so SearchErrorListener can map errors to alert text through it.
	 */
	ApiClient apiClient;

	private PreferenceStore userSession;
	private View rootView;
	private Spinner agedFromSpinner;
	private Spinner agedToSpinner;
	private Spinner countrySpinner;
	private Spinner stateSpinner;
	private Spinner childrenSpinner;
	private Spinner smokingSpinner;
	private Spinner educationSpinner;
	private Spinner genderSpinner;
	private Spinner seekingSpinner;
	private Button searchButton;
	private EditText pseudoNameEditText;
	/**
	 * Inclusive bounds of both age spinners: 18 to 100 gives 83 choices.
	 */
	private final Integer minAge = 18;
	private final Integer maxAge = 100;

	public static SearchCriteriaFragment newInstance() {
		return new SearchCriteriaFragment();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiClient = KnuzApp.getRequestManager();
		userSession = KnuzApp.getPreferences();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (apiClient != null) {
			apiClient.cancelRequests("SearchCriteriaFragment_Request");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_search_criteria, container, false);
		bindViews(rootView);
		this.rootView = rootView;
		return rootView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so every field set by bindViews is non-null when the adapters
		// are attached.
		setupSpinners();
	}

	private void bindViews(final View rootView) {
		agedFromSpinner = (Spinner) rootView.findViewById(R.id.search_criteria_aged_from_spinner);
		agedToSpinner = (Spinner) rootView.findViewById(R.id.search_criteria_aged_to_spinner);
		countrySpinner = (Spinner) rootView.findViewById(R.id.search_criteria_country_spinner);
		stateSpinner = (Spinner) rootView.findViewById(R.id.search_criteria_state_spinner);
		childrenSpinner = (Spinner) rootView.findViewById(R.id.search_criteria_children_spinner);
		smokingSpinner = (Spinner) rootView.findViewById(R.id.search_criteria_smoking_spinner);
		educationSpinner = (Spinner) rootView.findViewById(R.id.search_criteria_minimum_education_spinner);
		searchButton = (Button) rootView.findViewById(R.id.search_criteria_search_request_btn);
		genderSpinner = (Spinner) rootView.findViewById(R.id.search_criteria_gender_spinner);
		seekingSpinner = (Spinner) rootView.findViewById(R.id.search_criteria_seeking_spinner);
		pseudoNameEditText = (EditText) rootView.findViewById(R.id.search_criteria_psedu_name_et);
	}

	private void setupSpinners() {
		final List<String> countries = new ArrayList<String>(Arrays.asList(getResources().getStringArray(
				R.array.country_list_array)));
		final ArrayList<String> states = new ArrayList<String>(Arrays.asList(getResources().getStringArray(
				R.array.selection_state)));
		final ArrayList<String> childrenOptions = new ArrayList<String>(Arrays.asList(getResources().getStringArray(
				R.array.selection_children)));
		final ArrayList<String> smokingOptions = new ArrayList<String>(Arrays.asList(getResources().getStringArray(
				R.array.selection_smoke)));
		final ArrayList<String> educationOptions = new ArrayList<String>(Arrays.asList(getResources().getStringArray(
				R.array.selection_minimum_education)));
		final ArrayList<String> genderOptions = new ArrayList<String>(Arrays.asList(getResources().getStringArray(
				R.array.selection_sex)));
		final ArrayList<String> seekingOptions = new ArrayList<String>(Arrays.asList(getResources().getStringArray(
				R.array.selection_interested_in)));

		genderSpinner.setAdapter(new HintSpinnerAdapter(getActivity(), genderOptions, true));
		seekingSpinner.setAdapter(new HintSpinnerAdapter(getActivity(), seekingOptions, true));
		countrySpinner.setAdapter(new HintSpinnerAdapter(getActivity(), countries, false, getString(R.string.common_spinner_hint_optional)));
		// Preselects "Nederland" when the country array contains it; otherwise the spinner keeps
		// its initial selection.
		final int nederlandIndex = countries.indexOf("Nederland");
		if (nederlandIndex != -1) {
			countrySpinner.setSelection(nederlandIndex);
		}
		stateSpinner.setAdapter(new HintSpinnerAdapter(getActivity(), states, false, getString(R.string.common_spinner_hint_optional)));
		childrenSpinner.setAdapter(new HintSpinnerAdapter(getActivity(), childrenOptions, false, getString(R.string.common_spinner_hint_optional)));
		smokingSpinner.setAdapter(new HintSpinnerAdapter(getActivity(), smokingOptions, false, getString(R.string.common_spinner_hint_optional)));
		educationSpinner.setAdapter(new HintSpinnerAdapter(getActivity(), educationOptions, false, getString(R.string.common_spinner_hint_optional)));

		// Both the keyboard action on the nickname field and the button lead to performSearch.
		pseudoNameEditText.setOnEditorActionListener(this);
		searchButton.setOnClickListener(this);

		// Runs after the gender and seeking adapters are set, since it selects positions in them.
		initSelections();
	}

	private void initSelections() {
		final List<String> fromAges = new ArrayList<String>();
		final List<String> toAges = new ArrayList<String>();
		// Builds the same list for both age spinners, "18" through "100".
		for (int n = minAge.intValue(); n <= maxAge.intValue(); n++) {
			fromAges.add(String.valueOf(n));
			toAges.add(String.valueOf(n));
		}

		agedFromSpinner.setAdapter(new HintSpinnerAdapter(getActivity(), fromAges, true));
		agedToSpinner.setAdapter(new HintSpinnerAdapter(getActivity(), toAges, true));

		// Any stored gender other than "man" (in any case) selects position 2.
		if (!TextUtils.isEmpty(userSession.getUserGender())) {
			if (userSession.getUserGender().equalsIgnoreCase("man")) {
				genderSpinner.setSelection(1);
			} else {
				genderSpinner.setSelection(2);
			}
		}

		// "Man" selects 1, "Vrouw" selects 2, and any other non-empty value selects 3.
		if (!TextUtils.isEmpty(userSession.getInterestedIn())) {
			if (userSession.getInterestedIn().equalsIgnoreCase("Man")) {
				seekingSpinner.setSelection(1);
			} else if (userSession.getInterestedIn().equalsIgnoreCase("Vrouw")) {
				seekingSpinner.setSelection(2);
			} else {
				seekingSpinner.setSelection(3);
			}
		}

		if (!TextUtils.isEmpty(userSession.getInterestedMinAge())) {
			// Maps a stored age to its spinner position, one past its list index because of the
			// hint at position 0. A stored "25" sits at index 7 and gives 25 + 1 - 18 = 8. A
			// non-numeric value makes Integer.valueOf throw NumberFormatException.
			agedFromSpinner.setSelection(Integer.valueOf(userSession.getInterestedMinAge()) + 1 - minAge);
		}

		if (!TextUtils.isEmpty(userSession.getInterestedMaxAge())) {
			agedToSpinner.setSelection(Integer.valueOf(userSession.getInterestedMaxAge()) + 1 - minAge);
		}

	}

	@Override
	public void onClick(final View view) {
		// Only the search button is handled; any other id is logged.
		switch (view.getId()) {
		case R.id.search_criteria_search_request_btn:
			performSearch();
			break;
		default:
			Logger.logError("SearchCriteriaFragment", "Unhandled button");
			break;
		}
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		// Fires on the Done action or on an Enter key press. Returning false leaves the event to
		// the default handling as well.
		if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			performSearch();
		}
		return false;
	}

	private SearchProfileRequest buildSearchRequest() {
		final SearchProfileRequest searchProfile = new SearchProfileRequest();

		// Parses the selected item's text; the hint at position 0 leaves the age unset.
		if (agedFromSpinner.getSelectedItemPosition() != 0)
			searchProfile.ageFrom = Integer.valueOf(agedFromSpinner.getSelectedItem().toString());
		if (agedToSpinner.getSelectedItemPosition() != 0)
			searchProfile.ageTo = Integer.valueOf(agedToSpinner.getSelectedItem().toString());
		// Gender and seeking are sent as their spinner position in string form, with the hint
		// position giving "0".
		if (genderSpinner.getSelectedItemPosition() != 0) {
			searchProfile.gender = String.valueOf(genderSpinner.getSelectedItemPosition());
		} else {
			searchProfile.gender = "0";
		}
		if (seekingSpinner.getSelectedItemPosition() != 0) {
			searchProfile.seeking = String.valueOf(seekingSpinner.getSelectedItemPosition());
		} else {
			searchProfile.seeking = "0";
		}
		// Country, education, smoking and children are sent as raw positions, where "0" later
		// means the criterion is left out.
		searchProfile.country = String.valueOf(countrySpinner.getSelectedItemPosition());

		// State is set only when an entry other than position 0 is chosen; otherwise it stays null
		// and submitSearch skips it.
		if (stateSpinner.getSelectedItemPosition() != 0)
			searchProfile.state = GeneralUtils.nextCount(Integer.valueOf(stateSpinner.getSelectedItemPosition()));
		searchProfile.education = String.valueOf(educationSpinner.getSelectedItemPosition());
		searchProfile.smoking = String.valueOf(smokingSpinner.getSelectedItemPosition());
		searchProfile.children = String.valueOf(childrenSpinner.getSelectedItemPosition());
		// Place and nickname are read straight from their fields; an empty nickname makes this a
		// criteria search.
		searchProfile.place = ((EditText) rootView.findViewById(R.id.search_criteria_places_et)).getText().toString();
		searchProfile.nickname = ((EditText) rootView.findViewById(R.id.search_criteria_psedu_name_et)).getText().toString();

		return searchProfile;
	}

	private void performSearch() {
		final SearchProfileRequest searchProfileRequest = buildSearchRequest();
		final FormValidator<SearchProfileRequest> validator = new SearchRequestValidator();
		// Invalid input shows the validator's title and messages in an alert, and nothing is sent.
		if (validator.validate(getActivity(), searchProfileRequest)) {
			submitSearch(searchProfileRequest);
		} else {
			DialogUtils.showAlert(validator.getTitle(), validator.getMessages(), getString(R.string.button_ok),
					getActivity());
		}
	}

	private void submitSearch(final SearchProfileRequest request) {
		final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// A nickname search ignores all other criteria
		if (!TextUtils.isEmpty(request.nickname)) {
			// Only the nickname is sent, without a page parameter.
			nameValuePairs.add(new BasicNameValuePair("s_schuilnaam", request.nickname));
		} else {
			// Swaps reversed bounds so the lower age goes first: from 40 and to 25 are sent as 25
			// and 40. The swap changes the request object itself, which SearchResultListener later
			// passes on.
			if (request.ageFrom > request.ageTo) {
				final int temp = request.ageFrom;
				request.ageFrom = request.ageTo;
				request.ageTo = temp;
			}
			nameValuePairs.add(new BasicNameValuePair("s_leeftijdlaag", String.valueOf(request.ageFrom)));
			nameValuePairs.add(new BasicNameValuePair("s_leeftijdhoog", String.valueOf(request.ageTo)));
			nameValuePairs.add(new BasicNameValuePair("s_geslacht", request.gender));
			nameValuePairs.add(new BasicNameValuePair("s_zoeknaar", request.seeking));
			// Criteria still at position "0" are left out, so the server receives only chosen
			// options.
			if (!request.children.equalsIgnoreCase("0")) {
				nameValuePairs.add(new BasicNameValuePair("s_kinderen", request.children));
			}
			if (!request.smoking.equalsIgnoreCase("0")) {
				nameValuePairs.add(new BasicNameValuePair("s_roken", request.smoking));
			}
			if (!request.country.equalsIgnoreCase("0")) {
				nameValuePairs.add(new BasicNameValuePair("s_land", request.country));
			}
			if (request.state != null && !TextUtils.isEmpty(request.state.trim())) {
				nameValuePairs.add(new BasicNameValuePair("s_provincie", request.state));
			}
			if (!request.education.equalsIgnoreCase("0")) {
				nameValuePairs.add(new BasicNameValuePair("s_opleiding", request.education));
			}
			if (request.place != null && !TextUtils.isEmpty(request.place)) {
				nameValuePairs.add(new BasicNameValuePair("s_woonplaats", request.place));
			}
			// Criteria searches always ask for the first page of results.
			nameValuePairs.add(new BasicNameValuePair("page", "1"));

		}

		sendSearchRequest(nameValuePairs, request);

		CustomProgressDialog.showProgress(getActivity(), false, getString(R.string.search_profile_progressbar_message));
	}

	private void sendSearchRequest(final List<NameValuePair> nameValuePairs, final SearchProfileRequest request) {
		// The listener keeps the request so the results screen receives the criteria that were
		// sent.
		final SearchResultListener successResponseListener = new SearchResultListener(SearchCriteriaFragment.this, request);
		final SearchErrorListener errorResponseListener = new SearchErrorListener(SearchCriteriaFragment.this);

		CustomProgressDialog.showProgress(getActivity(), false, getString(R.string.search_profile_progressbar_message));
		// The request goes out under the fragment's tag, which onPause uses to cancel it.
		apiClient.searchProfiles("SearchCriteriaFragment_Request", successResponseListener, errorResponseListener, nameValuePairs);

	}



}
