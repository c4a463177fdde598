/*
 * Lets the signed-in user edit one of three sections of their stored profile, chosen by an integer
 * mode passed to newInstance: 2 for birth date, country, state, city and mobile, 3 for preference,
 * appearance and lifestyle fields, and 4 for free-text interests. onCreateView binds every view.
 * setupViewsForMode then reads the mode, shows only the matching section and attaches adapters and
 * listeners. loadUser parses the cached user JSON from PreferenceStore and fills the form. On a
 * button click, onClick copies the form into a User, validates it in modes 2 and 3, and sends it
 * through the matching ApiClient call while a progress dialog shows, with callback and
 * error-listener objects that are each handed this fragment.
 */
package nl.welnotro.ui.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valraro.framework.core.dialog.DialogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.GeneralUtils;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.User;
import nl.welnotro.ui.adapters.HintSpinnerAdapter;
import nl.welnotro.ui.validation.FormValidator;
import nl.welnotro.ui.validation.UserBasicsValidator;
import nl.welnotro.ui.validation.UserPreferencesValidator;
import nl.welnotro.ui.views.CustomButton;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.util.PreferenceStore;

/**
 * Implements View.OnClickListener itself, so the confirm and submit buttons share one onClick that
 * tells them apart by view id.
 */
public class EditUserBasicInfoFragment extends Fragment implements View.OnClickListener {

    private Spinner lookingForSpinner;
    private Spinner ageMinSpinner;
    private Spinner ageMaxSpinner;
    private Spinner desiredRelationSpinner;
    private EditText personalDescEdit;

    private Spinner hairColorSpinner;
    private Spinner figureSpinner;
    private EditText lengthEdit;
    private Spinner eyeColorSpinner;
    private Spinner skinColorSpinner;

    private Spinner educationSpinner;
    private Spinner childrenSpinner;
    private EditText occupationEdit;
    private Spinner smokeSpinner;
    private Spinner alcoholSpinner;

    private Spinner religionSpinner;

    /**
     * Set in onAttach and used wherever a Context is needed for strings, resources, adapters and
     * dialogs.
     */
    FragmentActivity hostActivity;
    ApiClient userApi;
    /**
     * The user being edited. It is parsed again from the stored JSON in both setupViewsForMode and
     * loadUser, and collectProfileFields and collectAdditionalFields change it in place.
     */
    User user;

    private Button submitButton;
    private FormValidator<User> formValidator;
    /**
     * Read from the "edit_profile" argument in setupViewsForMode. Values 2, 3 and 4 select a
     * section; any other value configures no section and populates nothing.
     */
    private int editMode;

    private EditText hobbiesEdit;
    private EditText foodEdit;
    private EditText musicEdit;
    private EditText sportsEdit;
    private EditText booksEdit;
    private EditText moviesEdit;
    private EditText televisionProgramsEdit;
    private EditText vacationEdit;

    private LinearLayout basicInfoLayout;
    private LinearLayout profileInfoLayout;
    private LinearLayout additionalInfoLayout;

    /**
     * Shown for modes 2 and 4 and hidden for mode 3, where the submit button takes its place.
     */
    private Button confirmButton;

    /**
     * Besides its text, carries the birth date as epoch milliseconds in its view tag, which
     * buildUserFromBasicForm sends as DOB.
     */
    EditText birthDateEdit;
    private Spinner countrySpinner;
    private Spinner stateSpinner;
    private EditText cityEdit;
    private EditText mobileEdit;


    PreferenceStore session;
    /**
     * Stores the mode under "edit_profile" in the fragment arguments, so it survives re-creation.
     * setupViewsForMode calls getInt on getArguments() directly, so the fragment must be built
     * through this factory.
     */
    public static EditUserBasicInfoFragment newInstance(int mode) {
        EditUserBasicInfoFragment f = new EditUserBasicInfoFragment();
        Bundle args = new Bundle();
        args.putInt("edit_profile", mode);
        f.setArguments(args);
        return f;
    }



    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a FragmentActivity, or a ClassCastException is thrown.
        this.hostActivity = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are fetched once here, so they are ready before onCreateView runs setupViewsForMode
        // and loadUser, which read the session.
        session = KnuzApp.getPreferences();
        userApi = KnuzApp.getRequestManager();
        // Without this, the framework never calls onCreateOptionsMenu or onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items already in the menu, so only the inflated overflow menu is shown while this
        // fragment is active.
        menu.clear();
        inflater.inflate(R.menu.navigation_drawer_overflow_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean r;
        switch (item.getItemId()) {
            // Logout is handled and consumed here. Every other item falls through to the default
            // handling.
            case R.id.menu_item_logout:
                KnuzApp.logout(getActivity());
                r = true;
                break;
            default:
                r = super.onOptionsItemSelected(item);
                break;
        }
        return r;
    }

    /**
     * Shows a dialog with the update-success title and the given message. Its OK button is handled
     * by a PopBackStackListener built around this fragment.
     */
    void showAlertAndPopBackStack(String message){
        DialogUtils.showDialog(hostActivity.getString(R.string.update_basic_info_alert_title_sucess),
                message, null,
                hostActivity.getString(R.string.button_ok),
                new PopBackStackListener(EditUserBasicInfoFragment.this),
                hostActivity
        );
    }


    /**
     * Relies on editMode already having been set by setupViewsForMode. For modes outside 2 to 4,
     * nothing is filled.
     */
    final void populateFormForMode(){
        if(editMode == 2){
            populateBasicInfo();
        }
        else if(editMode == 3){
            populateProfileInfo();
        }
        else if(editMode == 4){
            populateAdditionalInfo();
        }
    }

    /**
     * Copies the eight interest strings from user into their edit texts. Each one is dereferenced
     * with trim(), so all eight must be non-null in the stored user.
     */
    private void populateAdditionalInfo() {
        String emptystring = hostActivity.getString(R.string.register_edittext_hint_optional);

        booksEdit.setText(user.books.trim().length()<0 ? emptystring :user.books);
        foodEdit.setText(user.food.trim().length()<0 ? emptystring : user.food);
        hobbiesEdit.setText(user.hobbies.trim().length()<0 ? emptystring : user.hobbies);
        moviesEdit.setText(user.movies.trim().length()<0 ? emptystring : user.movies);
        musicEdit.setText(user.music.trim().length()<0 ? emptystring : user.music);
        sportsEdit.setText(user.sports.trim().length()<0 ? emptystring : user.sports);
        televisionProgramsEdit.setText(user.televisionprograms.trim().length()<0 ? emptystring : user.televisionprograms);
        vacationEdit.setText(user.vacation.trim().length()<0 ? emptystring : user.vacation);
        // In this mode the confirm button is the only action; its click listener was set in
        // setupViewsForMode.
        confirmButton.setVisibility(View.VISIBLE);
    }

    /**
     * Selects each spinner by looking up the stored value in the same list that setupViewsForMode
     * used to build that spinner's adapter, so the two lists must stay in step.
     */
    private void populateProfileInfo() {

        confirmButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        Resources res = getResources();
        String string = res.getString(R.string.user_profile_right_button_confirm_label);

        submitButton.setText(string);

        Integer lookingForPos = GeneralUtils.getPosition(user.lookingFor, Arrays.asList(
                hostActivity.getResources().getStringArray(R.array.register_spinner_sex)));
        lookingForSpinner.setSelection(lookingForPos, true);

        // Ages are stored as ints but matched as strings against GeneralUtils.range(18, 100), the
        // same list the age adapters use.
        ageMinSpinner.setSelection(
                GeneralUtils.getPosition(String.valueOf(user.lookingForAgeMin), GeneralUtils.range(18, 100))
        );
        ageMaxSpinner.setSelection(
                GeneralUtils.getPosition(String.valueOf(user.lookingForAgeMax), GeneralUtils.range(18, 100)));

        Integer desiredRelationPos = GeneralUtils.getPosition(user.desiredRelation, Arrays.asList(
                hostActivity.getResources().getStringArray(R.array.register_spinner_desired_relation)));
        desiredRelationSpinner.setSelection(desiredRelationPos);
        personalDescEdit.setText(user.personalDesc);

        // Concatenation turns the int length into text, so a stored 0 shows as "0".
        lengthEdit.setText(""+user.length);
        Integer hairColorPos =  GeneralUtils.getPosition(user.hairColor, Arrays.asList(
                hostActivity.getResources().getStringArray(R.array.register_spinner_hair_color)));


        hairColorSpinner.setSelection(hairColorPos);

        Integer figurePos = GeneralUtils.getPosition(user.figure, Arrays.asList(
                hostActivity.getResources().getStringArray(R.array.register_spinner_figure)));


        figureSpinner.setSelection(figurePos);

        Integer eyeColorPos =
                GeneralUtils.getPosition(user.eyeColor, Arrays.asList(
                hostActivity.getResources().getStringArray(R.array.register_spinner_eye_color)));


        eyeColorSpinner.setSelection(eyeColorPos);

        Integer skinColorPos =
                GeneralUtils.getPosition(user.skinColor, Arrays.asList(
                hostActivity.getResources().getStringArray(R.array.register_spinner_skin_color)));


        skinColorSpinner.setSelection(skinColorPos);

        Integer educationPos =
                GeneralUtils.getPosition(user.education, Arrays.asList(
                        hostActivity.getResources().getStringArray(R.array.register_spinner_education)));

        educationSpinner.setSelection(educationPos);
        occupationEdit.setText(user.occupation);

        // The children count is matched like the ages, as a string against GeneralUtils.range(0,
        // 15), the list its adapter uses.
        childrenSpinner.setSelection(
                GeneralUtils.getPosition(String.valueOf(user.childeren), GeneralUtils.range(0, 15))
        );

        Integer smokePos =
                GeneralUtils.getPosition(user.smoke, Arrays.asList(
                        hostActivity.getResources().getStringArray(R.array.register_spinner_smoke)));

        smokeSpinner.setSelection(smokePos);

        Integer alcoholPos =
                GeneralUtils.getPosition(user.alcohol, Arrays.asList(
                hostActivity.getResources().getStringArray(R.array.register_spinner_alcohol)));

        alcoholSpinner.setSelection(alcoholPos);

        Integer religionPos =
                GeneralUtils.getPosition(user.religion, Arrays.asList(
                        hostActivity.getResources().getStringArray(R.array.selection_religion)));

        religionSpinner.setSelection(religionPos);
    }

    /**
     * Expects DOB as dd-MM-yyyy text: characters 0-1 are the day, 3-4 the month and 6-9 the year.
     * For example, "07-03-1990" gives day 7, month index 2 and year 1990, because Calendar months
     * count from zero. A non-empty DOB shorter than ten characters, or with non-digits in those
     * places, makes substring or parseInt throw.
     */
    private void populateBasicInfo() {
        if(user.DOB != null && user.DOB.length()>0){
            int inDay = Integer.parseInt(user.DOB.substring(0, 2));
            int inMonth = Integer.parseInt(user.DOB.substring(3, 5)) - 1;
            int inYear = Integer.parseInt(user.DOB.substring(6, 10));

            // calendar is created in setupViewsForMode for mode 2, which always runs before this
            // method in onCreateView.
            calendar.set(Calendar.YEAR, inYear);
            calendar.set(Calendar.MONTH, inMonth);
            calendar.set(Calendar.DAY_OF_MONTH, inDay);

            // "00" pads to two digits, so day 7 and month index 2 (+1) come out as "07-03-1990".
            DecimalFormat df = new DecimalFormat("00");
            String date = new StringBuilder().append(df.format(inDay)).append("-")
                    .append(df.format(inMonth + 1)).append("-").append(inYear).toString();


            birthDateEdit.setText(date);

            // Only year, month and day are set on a calendar from Calendar.getInstance(), so the
            // tag holds that date at the current time of day in milliseconds.
            birthDateEdit.setTag(calendar.getTimeInMillis());
        }
        else{
            // With no stored date, the field shows the optional hint and gets no tag, so
            // buildUserFromBasicForm leaves DOB null unless the tag is set later.
            birthDateEdit.setText(hostActivity.getString(R.string.register_edittext_hint_optional));
        }


        // Country and state are looked up in the same arrays that their adapters were built from
        // in setupViewsForMode.
        Integer countryPos = GeneralUtils.getPosition(user.country, Arrays.asList(
                getResources().getStringArray(R.array.country_list_array)));

        countrySpinner.setSelection(countryPos);

        Integer statePos = GeneralUtils.getPosition(user.state, Arrays.asList(
                getResources().getStringArray(R.array.selection_state)));

        stateSpinner.setSelection(statePos);

        cityEdit.setText(user.city);

        mobileEdit.setText(user.mobile);
        confirmButton.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. bindViews fills the view fields, setupViewsForMode sets editMode and
        // the adapters on those views, and loadUser then selects values, which needs both.
        View root = layoutInflater.inflate(R.layout.fragment_edit_user_all_info, container, false);
        bindViews(root);
        setupViewsForMode();
        loadUser();


        return root;
    }

    /**
     * Parses the stored JSON into a new User, replacing the one setupViewsForMode made, then fills
     * the form for the current mode.
     */
    private void loadUser(){
        String userJson = session.getUserAll();
        this.user = new Gson().fromJson(userJson, User.class);
        populateFormForMode();
    }


    /**
     * Looks up every view of every section whatever the mode, so the layout must contain all of
     * them. The religion label and spinner are made visible for every mode.
     */
    protected void bindViews(View root){
        if(editMode == 3){
            confirmButton = (CustomButton)root.findViewById(R.id.register_button_submit_page_2);
        }
        else{
            confirmButton = (CustomButton)root.findViewById(R.id.edit_user_basic_confirm_button);
        }
        basicInfoLayout = (LinearLayout)root.findViewById(R.id.edit_user_ll_basic_info);
        additionalInfoLayout = (LinearLayout)root.findViewById(R.id.edit_user_ll_aditional_info);
        profileInfoLayout = (LinearLayout)root.findViewById(R.id.edit_user_ll_profile_info_edit);
        TextView religionLabel = ((TextView)root.findViewById(R.id.register_textview_religion));
        religionLabel.setVisibility(View.VISIBLE);
        birthDateEdit = (EditText)root.findViewById(R.id.edit_user_basic_info_edittext_birth_date);
        countrySpinner = (Spinner)root.findViewById(R.id.edit_user_basic_info_spinner_country);
        birthDatePicker = (DatePicker)root.findViewById(R.id.register_datepicker_birthDate);
        stateSpinner = (Spinner)root.findViewById(R.id.edit_user_basic_info_spinner_state);
        cityEdit = (EditText)root.findViewById(R.id.edit_user_basic_info_edittext_place);
        mobileEdit = (EditText)root.findViewById(R.id.edit_user_basic_info_edittext_mobile);

        lookingForSpinner = (Spinner)root.findViewById(R.id.register_spinner_looking_for);
        ageMinSpinner = (Spinner)root.findViewById(R.id.register_spinner_age_min);
        ageMaxSpinner = (Spinner)root.findViewById(R.id.register_spinner_age_max);
        desiredRelationSpinner = (Spinner)root.findViewById(R.id.register_spinner_desired_relationship);
        personalDescEdit = (EditText)root.findViewById(R.id.register_edittext_personal_desc);

        hairColorSpinner = (Spinner) root.findViewById(R.id.register_spinner_hair_color);
        figureSpinner = (Spinner)root.findViewById(R.id.register_spinner_figure);
        lengthEdit = (EditText)root.findViewById(R.id.register_edittext_length);
        eyeColorSpinner = (Spinner)root.findViewById(R.id.register_spinner_eye_color);
        skinColorSpinner = (Spinner)root.findViewById(R.id.register_spinner_skin_color);

        educationSpinner = (Spinner)root.findViewById(R.id.register_spinner_education);
        occupationEdit = (EditText)root.findViewById(R.id.register_edittext_occupation);
        childrenSpinner =(Spinner)root.findViewById(R.id.register_spinner_number_of_child);
        smokeSpinner = (Spinner)root.findViewById(R.id.register_spinner_smoke);
        alcoholSpinner = (Spinner)root.findViewById(R.id.register_spinner_alcohol);

        religionSpinner = (Spinner)root.findViewById(R.id.edit_user_basic_info_spinner_religion);
        religionSpinner.setVisibility(View.VISIBLE);

        //bind additional info
        booksEdit = (EditText)root.findViewById(R.id.edit_user_all_info_edittext_additional_info_books);
        foodEdit = (EditText)root.findViewById(R.id.edit_user_all_info_edittext_additional_info_food);
        hobbiesEdit = (EditText)root.findViewById(R.id.edit_user_all_info_edittext_additional_info_hobbies);
        moviesEdit = (EditText)root.findViewById(R.id.edit_user_all_info_edittext_additional_info_movies);
        musicEdit = (EditText)root.findViewById(R.id.edit_user_all_info_edittext_additional_info_music);
        sportsEdit = (EditText)root.findViewById(R.id.edit_user_all_info_edittext_additional_info_sports);
        televisionProgramsEdit = (EditText)root.findViewById(R.id.edit_user_all_info_edittext_additional_info_tele_program);
        vacationEdit = (EditText)root.findViewById(R.id.edit_user_all_info_edittext_additional_info_vacation);

        // Uses the same id as the confirmButton lookup in the editMode 3 branch above.
        submitButton = (Button)root.findViewById(R.id.register_button_submit_page_2);
    }

    /**
     * Mode 2 gets country and state adapters, a birth-date click listener and a fresh Calendar.
     * Mode 3 gets a hint adapter on every profile spinner and acts through the submit button. Mode
     * 4 only wires the confirm button.
     */
    public void setupViewsForMode(){
        Bundle args = getArguments();
        editMode = args.getInt("edit_profile");
        String userJson = session.getUserAll();
        this.user = new Gson().fromJson(userJson, User.class);

        if(editMode==2){
            // Arguments run basic, additional, profile, so only the basic section shows.
            setSectionVisibility(View.VISIBLE, View.GONE, View.GONE);

            // Created before loadUser runs, because populateBasicInfo writes the stored date into
            // it.
            calendar = Calendar.getInstance();

            ArrayList<String> countries = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.country_list_array)));
            ArrayList<String> states = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.selection_state)));

            countrySpinner.setAdapter(new HintSpinnerAdapter(getActivity(), countries, true));
            stateSpinner.setAdapter(new HintSpinnerAdapter(getActivity(), states, true));

            birthDateEdit.setOnClickListener(birthDateClickListener);
            confirmButton.setOnClickListener(this);
            if(submitButton!=null){
                // Mode 2 acts only through the confirm button, so the submit button is hidden.
                submitButton.setVisibility(View.GONE);
            }
        }
        else if(editMode ==3){
            // Shows only the profile section. Clicks on the submit button reach the second branch
            // of onClick.
            setSectionVisibility(View.GONE, View.GONE, View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setOnClickListener(this);
            confirmButton.setVisibility(View.GONE);

            lookingForSpinner.setAdapter(new HintSpinnerAdapter(hostActivity, new ArrayList<>(
                    Arrays.asList(getResources().getStringArray(R.array.register_spinner_sex))
            ), true));

            // Both age spinners list the same range, which populateProfileInfo and
            // collectProfileFields rely on when matching and reading ages.
            ageMinSpinner.setAdapter(new HintSpinnerAdapter(hostActivity, GeneralUtils.range(18, 100), true));
            ageMaxSpinner.setAdapter(new HintSpinnerAdapter(hostActivity, GeneralUtils.range(18, 100), true));

            desiredRelationSpinner.setAdapter(new HintSpinnerAdapter(hostActivity, new ArrayList<>(
                    Arrays.asList(getResources().getStringArray(R.array.register_spinner_desired_relation))
            ), true));

            hairColorSpinner.setAdapter(new HintSpinnerAdapter(hostActivity, new ArrayList<>(
                    Arrays.asList(getResources().getStringArray(R.array.register_spinner_hair_color))
            ), true));

            figureSpinner.setAdapter(new HintSpinnerAdapter(hostActivity, new ArrayList<>(
                    Arrays.asList(getResources().getStringArray(R.array.register_spinner_figure))
            ), true));

            eyeColorSpinner.setAdapter(new HintSpinnerAdapter(hostActivity, new ArrayList<>(
                    Arrays.asList(getResources().getStringArray(R.array.register_spinner_eye_color))
            ), true));

            skinColorSpinner.setAdapter(new HintSpinnerAdapter(hostActivity, new ArrayList<>(
                    Arrays.asList(getResources().getStringArray(R.array.register_spinner_skin_color))
            ), true));

            educationSpinner.setAdapter(new HintSpinnerAdapter(hostActivity, new ArrayList<>(
                    Arrays.asList(getResources().getStringArray(R.array.register_spinner_education))
            ), true));

            // Lists 0 to 15 for the children count; collectProfileFields ignores position 0.
            childrenSpinner.setAdapter(new HintSpinnerAdapter(hostActivity, GeneralUtils.range(0, 15), true));

            smokeSpinner.setAdapter(new HintSpinnerAdapter(hostActivity, new ArrayList<>(
                    Arrays.asList(getResources().getStringArray(R.array.register_spinner_smoke))
            ), true));

            alcoholSpinner.setAdapter(new HintSpinnerAdapter(hostActivity, new ArrayList<>(
                    Arrays.asList(getResources().getStringArray(R.array.register_spinner_alcohol))
            ), true));

            religionSpinner.setAdapter(new HintSpinnerAdapter(hostActivity, new ArrayList<>(
                    Arrays.asList(getResources().getStringArray(R.array.selection_religion))
            ), true));
        }
        else if(editMode ==4){
            // Shows only the additional section, which holds edit texts only, so no adapters are
            // set.
            setSectionVisibility( View.GONE, View.VISIBLE, View.GONE);
            confirmButton.setOnClickListener(this);
        }

    }

    /**
     * Parameter order is basic, additional, profile, which differs from the order the layouts are
     * declared in. Every caller above passes values in this order.
     */
    private void setSectionVisibility(int sectionBasicInfoVisibility, int sectionAdditionalInfoVisibility,
                                      int sectionProfileInfoVisibility){
        basicInfoLayout.setVisibility(sectionBasicInfoVisibility);
        additionalInfoLayout.setVisibility(sectionAdditionalInfoVisibility);
        profileInfoLayout.setVisibility(sectionProfileInfoVisibility);
    }

    /**
     * Shows a progress dialog, then sends the user through updateProfileDetails with this class
     * name as the request tag and a success and error pair that each hold this fragment.
     */
    private void updateProfileInfo(User user){
        CustomProgressDialog.showProgress(hostActivity, false, getString(R.string.register_progressbar_check_mail_message));

        UpdateProfileInfoCallback listener = new UpdateProfileInfoCallback(this);
        UpdateProfileInfoErrorListener error = new UpdateProfileInfoErrorListener(this);
        userApi.updateProfileDetails("EditUserBasicInfoFragment", listener, error, user);
    }

    /**
     * Same pattern through updateProfile; used for the mode-2 user built from the basic form.
     */
    private void updateBasicInfo(User user){
        CustomProgressDialog.showProgress(hostActivity, false, getString(R.string.register_progressbar_check_mail_message));

        UpdateProfileBasicInfoCallback listener = new UpdateProfileBasicInfoCallback(this);
        UpdateProfileBasicInfoErrorListener error = new UpdateProfileBasicInfoErrorListener(this);
        userApi.updateProfile("EditUserBasicInfoFragment", listener, error, user);
    }

    /**
     * Same pattern through updateProfileInterests; mode 4 reaches it without any validation.
     */
    private void updateAdditionalInfo(User user){
        CustomProgressDialog.showProgress(hostActivity, false, getString(R.string.register_progressbar_check_mail_message));
        UpdateProfileAdditionalInfoCallback listener = new UpdateProfileAdditionalInfoCallback(this);
        UpdateProfileAdditionalInfoErrorListener error = new UpdateProfileAdditionalInfoErrorListener(this);
        userApi.updateProfileInterests("EditUserBasicInfoFragment", listener, error, user);

    }

    /**
     * Requests the profile for the session's user id, with a load callback and error listener that
     * each hold this fragment. Here the request is issued before the progress dialog is shown.
     */
    final void reloadUser(){
        ProfileLoadCallback listener = new ProfileLoadCallback(this);
        EditUserErrorListener error = new EditUserErrorListener(this);
        userApi.getUserProfile("EditUserBasicInfoFragment", listener, error, session.getUserId());
        CustomProgressDialog.showProgress(hostActivity, false, getString(R.string.dashboard_progressbar_message));

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.edit_user_basic_confirm_button){
            // The progress dialog is shown before validation, so each failing branch goes through
            // showValidationError, which hides it again.
            CustomProgressDialog.showProgress(hostActivity, false, getString(R.string.register_progressbar_check_mail_message));
            // Mode 2 builds a fresh User from the basic form and goes through updateBasicInfo,
            // which calls updateProfile. Mode 3 edits the stored user and goes through
            // updateProfileInfo, which calls updateProfileDetails.
            if(editMode==2){
                // Mode 2 validates and sends a new User, so fields not set in
                // buildUserFromBasicForm keep User's defaults instead of the stored values.
                User userRegister = buildUserFromBasicForm();
                formValidator = new UserBasicsValidator();
                if(formValidator.validate(getActivity(), userRegister) )
                    updateBasicInfo(userRegister);
                else{
                    showValidationError();
                }
            }else if(editMode ==3){
                // Writes the form into the stored user before validating that same object.
                collectProfileFields();
                formValidator = new UserPreferencesValidator();
                if(formValidator.validate(hostActivity, user))
                    updateProfileInfo(user);
                else{
                    showValidationError();
                }
            }else if(editMode ==4) {
                // Interests are not validated; whatever is typed is sent after the blanks are
                // substituted.
                collectAdditionalFields();
                updateAdditionalInfo(user);
            }
        }
        else if(v.getId() == R.id.register_button_submit_page_2){
            // Unlike the confirm branch, no progress dialog is shown before validation;
            // updateProfileInfo shows one only once validation passes.
            collectProfileFields();
            formValidator = new UserPreferencesValidator();
            if(formValidator.validate(hostActivity, user))
                updateProfileInfo(user);
            else{
                showValidationError();
            }
        }

    }

    /**
     * Hides the progress dialog first, then shows the title and messages of the validator that has
     * just run.
     */
    private void showValidationError() {
        CustomProgressDialog.hideProgress();
        DialogUtils.showAlert(formValidator.getTitle(), formValidator.getMessages(), getString(R.string.button_ok), hostActivity);
    }



    /**
     * Most choices are stored as the spinner position turned into a String, not the item text.
     * Ages and children are stored as the item's number, and only when the position is not 0, so
     * position 0 keeps the earlier value; for example, choosing "25" for the minimum age stores
     * 25.
     */
    private void collectProfileFields(){
        user.lookingFor = String.valueOf(lookingForSpinner.getSelectedItemPosition());

        if(ageMinSpinner.getSelectedItemPosition()!=0)
            this.user.lookingForAgeMin = Integer.valueOf(ageMinSpinner.getSelectedItem().toString());
        if(ageMaxSpinner.getSelectedItemPosition()!=0)
            this.user.lookingForAgeMax = Integer.valueOf(ageMaxSpinner.getSelectedItem().toString());

        user.desiredRelation = String.valueOf(desiredRelationSpinner.getSelectedItemPosition());
        user.personalDesc = personalDescEdit.getText().toString();

        user.hairColor = String.valueOf(hairColorSpinner.getSelectedItemPosition());
        user.figure = String.valueOf(figureSpinner.getSelectedItemPosition());
        // A blank field keeps the earlier length. Text longer than three characters is cut to its
        // first three, written back into the field and parsed, so "1805" becomes 180. Text that is
        // not a number makes parseInt throw a NumberFormatException.
        if(!TextUtils.isEmpty(lengthEdit.getText().toString().trim())){
            if(lengthEdit.getText().toString().length() >3){
                String s = lengthEdit.getText().toString().substring(0, 3);
                lengthEdit.setText(s);
                user.length = Integer.parseInt(s);
            }
            else{
                this.user.length = Integer.parseInt(lengthEdit.getText().toString());
            }
        }
        user.eyeColor = String.valueOf(eyeColorSpinner.getSelectedItemPosition());
        user.skinColor = String.valueOf(skinColorSpinner.getSelectedItemPosition());

        user.education = String.valueOf(educationSpinner.getSelectedItemPosition());
        user.occupation = occupationEdit.getText().toString();
        if(childrenSpinner.getSelectedItemPosition()!=0)
            this.user.childeren = Integer.valueOf(childrenSpinner.getSelectedItem().toString());
        user.smoke = String.valueOf(smokeSpinner.getSelectedItemPosition());
        user.alcohol = String.valueOf(alcoholSpinner.getSelectedItemPosition());
        user.religion = String.valueOf(religionSpinner.getSelectedItemPosition());
    }

    /**
     * Builds a new User from the basic section only; the stored user is not touched.
     */
    private User buildUserFromBasicForm(){
        User user = new User();
        // DOB is sent as the tag's epoch milliseconds turned into a string, or null when no tag is
        // set.
        if(birthDateEdit.getTag()!=null)
            user.DOB = String.valueOf(birthDateEdit.getTag());
        else
            user.DOB = null;
        // The country is sent as its raw spinner position. The state position is passed through
        // GeneralUtils.nextCount, and position 0 leaves the state null.
        user.country = String.valueOf(countrySpinner.getSelectedItemPosition());
        user.state = GeneralUtils.nextCount(Integer.valueOf(stateSpinner.getSelectedItemPosition()));
        // nextCount runs for every position, and its result is replaced by null afterwards when
        // position 0 is selected.
        if(stateSpinner.getSelectedItemPosition()==0)
            user.state = null;
        user.city = cityEdit.getText().toString();
        user.mobile = mobileEdit.getText().toString();
        return user;
    }
    private void collectAdditionalFields() {
        // Hobbies, books and food become a single space when empty. The other five fields are sent
        // as typed, empty text included.
        this.user.hobbies = hobbiesEdit.getText().toString().isEmpty()? " " : hobbiesEdit.getText().toString();
        this.user.books = booksEdit.getText().toString().isEmpty() ? " " : booksEdit.getText().toString();
        this.user.food = foodEdit.getText().toString().isEmpty() ? " " : foodEdit.getText().toString();
        this.user.movies = moviesEdit.getText().toString();
        this.user.music = musicEdit.getText().toString();
        this.user.sports = sportsEdit.getText().toString();
        this.user.televisionprograms = televisionProgramsEdit.getText().toString();
        this.user.vacation = vacationEdit.getText().toString();
    }

    DatePicker birthDatePicker;
    /**
     * Field initializers run when the fragment is constructed, so these listeners exist before
     * onAttach. The click listener is attached to birthDateEdit in mode 2 only.
     */
    final private View.OnClickListener birthDateClickListener = new BirthdayClickListener(this);

    final DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(this);
    /**
     * Created only in the mode-2 branch of setupViewsForMode, so it stays null in the other modes.
     */
    Calendar calendar ;
    int selectedYear;
    int selectedMonth;
    int selectedDay;

}
