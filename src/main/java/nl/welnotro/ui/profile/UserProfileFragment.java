/*
 * Shows a user's profile. The user id and name come from arguments, and the id falls back to the
 * stored user id when blank. Each resume requests the profile under the tag
 * "Request_UserProfileFragment", which onPause cancels. UserProfileSuccessListener converts the
 * response and calls populateProfile, which fills text rows through setTextOrHide and expandable
 * sections through setInfoSection. The photo, the photo button and the statistics button open
 * other activities, passing the current userId. The eight info sections share an
 * ExpandableInfoClickListener.
 */
package nl.welnotro.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.util.PreferenceStore;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.User;
import nl.welnotro.ui.activities.KnuzUserPhotoGalleryActivity;
import nl.welnotro.ui.activities.KnuzUserProfileStatisticsActivity;
import nl.welnotro.ui.activities.UserProfileEditActivity;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.ui.views.ExpandableInfoView;
import nl.welnotro.log.GeneralUtils;
import nl.welnotro.log.Logger;

/**
 * Fragment representing the basic user profile view.
 */
public class UserProfileFragment extends Fragment implements OnClickListener {
    private ImageView userImage;
    private TextView nicknameText;
    private TextView liveInText;
    private TextView lookingForText;
    private TextView lookingForAgeText;
    private TextView descriptionText;
    private TextView lookingForRelationText;
    private TextView hairColorText;
    private TextView cityText;
    private TextView figureText;
    private TextView lengthText;
    private TextView eyeColorText;
    private TextView skinColorText;
    private TextView educationText;
    private TextView occupationText;
    private TextView childrenText;
    private TextView smokingText;
    private TextView alcoholText;
    private TextView religionText;
    private TextView userAgeText;
    private TextView additionalInfoText;

    private ExpandableInfoView hobbiesView;
    private ExpandableInfoView foodView;
    private ExpandableInfoView musicView;
    private ExpandableInfoView sportsView;
    private ExpandableInfoView booksView;
    private ExpandableInfoView moviesView;
    private ExpandableInfoView televisionView;
    private ExpandableInfoView vacationView;

    /**
     * Set in onCreate and used by loadProfile and onPause.
     */
    ApiClient apiClient;
    /**
     * Read from arguments in bindClickListeners, then replaced in onResume by the stored id if
     * null or blank.
     */
    private String userId;
    private String userName;
    /**
     * The last profile passed to populateProfile, from which blocked and canChat are copied.
     */
    private User user;

    private boolean canChat;

    private boolean blocked;

    // Our key/value store
    private PreferenceStore preferences;

    private Button photoButton;
    private Button statisticButton;

    /**
     * A single listener instance serves all eight info sections.
     */
    private final OnClickListener expandClickListener = new ExpandableInfoClickListener(this);

    /**
     * The id and name are stored under "user_id" and "user_name", the keys bindClickListeners
     * reads back.
     */
    public static UserProfileFragment newInstance(String userId, String userName) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putString("user_name", userName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so repeated calls, such as after invalidateOptionsMenu in
        // onResume, don't stack items. Then both overflow menus are inflated into it.
        menu.clear();
        inflater.inflate(R.menu.navigation_drawer_overflow_menu, menu);
        inflater.inflate(R.menu.navigation_drawer_overflow_menu_settings, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            // The edit item opens UserProfileEditActivity.
            case R.id.user_profile_menu_item_edit:
                startActivity(new Intent(getActivity(), UserProfileEditActivity.class));
                ret = true;
                break;
            case R.id.menu_item_logout:
                KnuzApp.logout(getActivity());
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
        // Get our request manager
        apiClient = KnuzApp.getRequestManager();
        // Get our key/value store
        preferences = KnuzApp.getPreferences();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This cancels the profile request by the same tag loadProfile uses, so Volley delivers no
        // callback for it while the fragment is paused. The null check covers a pause before
        // onCreate has set apiClient.
        if(apiClient != null) apiClient.cancelRequests("Request_UserProfileFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ensure that we have a userId
        if (userId == null || userId.trim().isEmpty()){
            userId = preferences.getUserId();
        }
        // (re)Load Profile
        loadProfile();
        // Invalidate options menu
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // bindViews must come first, because bindClickListeners uses the fields it sets.
        bindViews(view);
        bindClickListeners();
        return view;
    }

    private void bindClickListeners() {
        // Arguments must be present, as newInstance sets them. Otherwise getArguments returns null
        // and this throws. Because onCreateView runs before onResume, userId is read here before
        // the fallback check.
        userId = getArguments().getString("user_id");
        userName = getArguments().getString("user_name");

        hobbiesView.setOnClickListener(expandClickListener);
        foodView.setOnClickListener(expandClickListener);
        musicView.setOnClickListener(expandClickListener);
        sportsView.setOnClickListener(expandClickListener);
        booksView.setOnClickListener(expandClickListener);
        moviesView.setOnClickListener(expandClickListener);
        televisionView.setOnClickListener(expandClickListener);
        vacationView.setOnClickListener(expandClickListener);

        photoButton.setOnClickListener(this);
        statisticButton.setOnClickListener(this);
    }

    private void loadProfile() {
        // Get Profile
        UserProfileSuccessListener successListener = new UserProfileSuccessListener(this);
        UserProfileErrorListener errorListener = new UserProfileErrorListener(this);
        // The progress dialog is shown before the request, and both response listeners hide it.
        CustomProgressDialog.showProgress(getActivity(), false, getString(R.string.dashboard_progressbar_message));
        apiClient.getUserProfile("Request_UserProfileFragment", successListener, errorListener, userId);
    }

    private void bindViews(View view) {
        userImage = (ImageView) view.findViewById(R.id.profile_imageview_user_image);
        nicknameText = (TextView) view.findViewById(R.id.profile_textview_nickname);
        liveInText = (TextView) view.findViewById(R.id.profile_textview_live_in);
        cityText = (TextView) view.findViewById(R.id.profile_textview_city);
        lookingForText = (TextView) view.findViewById(R.id.profile_textview_looking_for);
        lookingForAgeText = (TextView) view.findViewById(R.id.profile_textview_age);
        descriptionText = (TextView) view.findViewById(R.id.profile_textview_user_description);
        lookingForRelationText = (TextView) view.findViewById(R.id.profile_textview_looking_for_relation);
        hairColorText = (TextView) view.findViewById(R.id.profile_textview_hair_color);
        figureText = (TextView) view.findViewById(R.id.profile_textview_figure);
        lengthText = (TextView) view.findViewById(R.id.profile_textview_length);
        eyeColorText = (TextView) view.findViewById(R.id.profile_textview_eye_color);
        skinColorText = (TextView) view.findViewById(R.id.profile_textview_skin_color);
        educationText = (TextView) view.findViewById(R.id.profile_textview_education);
        occupationText = (TextView) view.findViewById(R.id.profile_textview_occupation);
        childrenText = (TextView) view.findViewById(R.id.profile_textview_childeren);
        smokingText = (TextView) view.findViewById(R.id.profile_textview_smoking);
        alcoholText = (TextView) view.findViewById(R.id.profile_textview_alcohol);
        religionText = (TextView) view.findViewById(R.id.profile_textview_relegion);
        userAgeText= (TextView) view.findViewById(R.id.profile_textview_user_age);
        additionalInfoText = (TextView) view.findViewById(R.id.profile_textview_additional_info);

        hobbiesView = (ExpandableInfoView)view.findViewById(R.id.profile_additionalinfoview_hobbies);
        foodView = (ExpandableInfoView)view.findViewById(R.id.profile_additionalinfoview_food);
        musicView = (ExpandableInfoView)view.findViewById(R.id.profile_additionalinfoview_music);
        sportsView = (ExpandableInfoView)view.findViewById(R.id.profile_additionalinfoview_sports);
        booksView = (ExpandableInfoView)view.findViewById(R.id.profile_additionalinfoview_books);
        moviesView = (ExpandableInfoView)view.findViewById(R.id.profile_additionalinfoview_movies);
        televisionView = (ExpandableInfoView)view.findViewById(R.id.profile_additionalinfoview_teleprogram);
        vacationView = (ExpandableInfoView)view.findViewById(R.id.profile_additionalinfoview_vacation);

        photoButton = (Button) view.findViewById(R.id.profile_button_view_photo);
        statisticButton = (Button) view.findViewById(R.id.profile_button_view_statistic);
    }

    void populateProfile(User userProfile) {
        // A null profile leaves every view and field unchanged.
        if (userProfile != null) {
            this.user = userProfile;
            blocked = user.blockStatus;
            canChat = user.canChat;
            // Only the first image is shown, and only when the list is non-empty and that entry is
            // non-empty. The image becomes clickable only in that case.
            if (user.images != null && !user.images.isEmpty() && !TextUtils.isEmpty(user.images.get(0))) {

                Picasso.with(getActivity())
                        .load(user.images.get(0))
                        .fit()
                        .into(userImage);
                userImage.setOnClickListener(this);
            }

            // userName is overwritten with the profile's nickname.
            userName = user.nickName;
            nicknameText.setText(user.nickName);

            // A case-insensitive "vrouw" gets the female icon and "man" the male icon. Any other
            // value leaves the drawable as it was.
            if (!GeneralUtils.isBlank(user.sex) && user.sex.equalsIgnoreCase("vrouw")) {
                nicknameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_female, 0, 0, 0);
            } else if(!TextUtils.isEmpty(user.sex) && user.sex.equalsIgnoreCase("man")){
                nicknameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_male, 0, 0, 0);
            }

            // An empty description leaves the view's visibility unchanged.
            if (!TextUtils.isEmpty(user.personalDesc)) {
                descriptionText.setText(user.personalDesc);
                descriptionText.setVisibility(View.VISIBLE);
            }
            setTextOrHide(liveInText, R.string.profile_textview_live_in, user.state);
            setTextOrHide(lookingForText, R.string.profile_textview_looking_for, user.lookingFor);
            // The age range row is updated only when both bounds are non-zero. Otherwise it keeps
            // its previous state.
            if (user.lookingForAgeMin != 0 && user.lookingForAgeMax != 0) {
                setTextOrHide(lookingForAgeText, R.string.profile_textview_age, String.valueOf(user.lookingForAgeMin), String.valueOf(user.lookingForAgeMax));
            }

            setTextOrHide(lookingForRelationText, R.string.profile_textview_looking_for_relation, user.desiredRelation);
            setTextOrHide(hairColorText, R.string.profile_textview_hair_color, user.hairColor);
            setTextOrHide(figureText, R.string.profile_textview_figure, user.figure);
            // When length is a number, String.valueOf gives text such as "0", which is never
            // empty, so this row stays visible. The same holds for the children row.
            setTextOrHide(lengthText, R.string.profile_textview_length, String.valueOf(user.length));
            setTextOrHide(eyeColorText, R.string.profile_textview_eye_color, user.eyeColor);
            setTextOrHide(skinColorText, R.string.profile_textview_skin_color, user.skinColor);
            setTextOrHide(educationText, R.string.profile_textview_education, user.education);
            setTextOrHide(occupationText, R.string.profile_textview_occupation, user.occupation);
            setTextOrHide(childrenText, R.string.profile_textview_childeren, String.valueOf(user.childeren));
            setTextOrHide(smokingText, R.string.profile_textview_smoking, user.smoke);
            setTextOrHide(alcoholText, R.string.profile_textview_alcohol, user.alcohol);
            setTextOrHide(cityText, R.string.profile_textview_city, user.city);
            setTextOrHide(religionText, R.string.profile_textview_relegion, user.religion);
            // The concatenation always produces non-blank text, so this row is always shown. For
            // example, a birthDate of 34 gives "34 " followed by the year label.
            setTextOrHide(userAgeText, R.string.profile_textview_user_age, user.birthDate+" "+ getString(R.string.profile_textview_year));

            setInfoSection(hobbiesView, R.string.profile_additionalinfoview_hobbies, user.hobbies);
            setInfoSection(foodView, R.string.profile_additionalinfoview_food, user.food);
            setInfoSection(musicView, R.string.profile_additionalinfoview_music, user.music);
            setInfoSection(sportsView, R.string.profile_additionalinfoview_sports, user.sports);
            setInfoSection(booksView, R.string.profile_additionalinfoview_books, user.books);
            setInfoSection(moviesView, R.string.profile_additionalinfoview_movies, user.movies);
            setInfoSection(televisionView, R.string.profile_additionalinfoview_teleprogram, user.televisionprograms);
            setInfoSection(vacationView, R.string.profile_additionalinfoview_vacation, user.vacation);
        }
    }

    /**
     * Sets the formatted text, or hides the textview if no values are given or the first one is empty.
     */
    private void setTextOrHide(TextView textView, int resId, String... value) {
        // Only the first value is checked. Later values are passed to the format unchecked, so a
        // null second argument still formats.
        if (value == null || value.length <= 0 || value[0] == null || TextUtils.isEmpty(value[0].trim())) {
            textView.setVisibility(View.GONE);
        } else {
            // The resource string is a format whose placeholders take the values, for example two
            // for the age range. Html.fromHtml renders any markup in it. The cast makes explicit
            // that the strings are spread as separate format arguments.
            textView.setText(Html.fromHtml(getString(resId, (Object[]) value)));
            textView.setVisibility(View.VISIBLE);
        }

    }

    private void setInfoSection(final ExpandableInfoView infoView, int resIdName, final String content) {
        // Any section with content makes the additional-info header visible. Nothing here hides it
        // again, so it stays visible if at least one section had content.
        if (!GeneralUtils.isBlank(content)) {
            additionalInfoText.setVisibility(View.VISIBLE);
            final String name = getString(resIdName);
            // The section gets the localized name as its title and the raw content as its text.
            infoView.setLabels(name, content);
            infoView.setVisibility(View.VISIBLE);
        } else {
            infoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the profile image and tapping the photo button both open the gallery for the
            // same userId.
            case R.id.profile_imageview_user_image:
                Intent i = new Intent(getActivity(), KnuzUserPhotoGalleryActivity.class);
                i.putExtra("user_id", userId);
                startActivity(i);
                break;
            case R.id.profile_button_view_photo:
                Intent intent = new Intent(getActivity(), KnuzUserPhotoGalleryActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
                break;
            // The statistics screen gets the current userId under the "user_id" extra.
            case R.id.profile_button_view_statistic:
                Intent statisticsIntent = new Intent(getActivity(), KnuzUserProfileStatisticsActivity.class);
                statisticsIntent.putExtra("user_id", userId);
                startActivity(statisticsIntent);
                break;

            default:
                Logger.logError("LocalUserProfileFragment", "Unhandled button pressed");

        }
    }
}
