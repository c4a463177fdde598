package nl.welnotro.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.GeneralUtils;
import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.User;
import nl.welnotro.ui.views.CustomButton;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.ui.views.ExpandableInfoView;
import nl.welnotro.util.PreferenceStore;

/**
 * Shows one user's profile, fetched by the id from the "user_id" extra. The same screen serves the
 * session user's own profile, which only changes the options menu.
 */
public class KnuzUserProfileActivity extends PushNavigationActivity implements View.OnClickListener {

    private ImageView userImage;
    private TextView nickname;
    private TextView liveIn;
    private TextView lookingFor;
    private TextView age;
    private TextView description;
    private TextView lookingForRelation;
    private TextView hairColor;
    private TextView figure;
    private TextView length;
    private TextView eyeColor;
    private TextView skinColor;
    private TextView education;
    private TextView occupation;
    private TextView children;
    private TextView smoking;
    private TextView alcohol;
    private TextView city;
    private TextView religion;
    private TextView userAge;
    private TextView additionalInfo;
    private ExpandableInfoView hobbies;
    private ExpandableInfoView food;
    private ExpandableInfoView music;
    private ExpandableInfoView sports;
    private ExpandableInfoView books;
    private ExpandableInfoView movies;
    private ExpandableInfoView televisionPrograms;
    private ExpandableInfoView vacation;
    private CustomButton statisticsButton;
    private CustomButton photoButton;
    /**
     * One shared listener handles clicks on all eight expandable info sections.
     */
    private final View.OnClickListener clickListener = new ProfileInfoClickListener(this);

    ApiClient apiClient;
    private PreferenceStore session;
    String userId;
    String userName;
    private User user;
    private boolean blockStatus;
    private boolean canChat;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_knuz_user_profile);
        apiClient = KnuzApp.getRequestManager();
        session = KnuzApp.getPreferences();
        // Without extras, userId and userName stay null. The options menu compares userId directly
        // and the profile request sends it, so callers are expected to pass "user_id".
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("user_id");
            userName = bundle.getString("user_name");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bindViews();
        setClickListeners();
        // ActionBar background
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_header));
        // The name is HTML-escaped before it goes into the font markup. A nickname like "a<b"
        // becomes "a&lt;b" in the markup and is shown as typed instead of being parsed as a tag.
        if (userName != null && !TextUtils.isEmpty(userName)) {
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + TextUtils.htmlEncode(userName) + "</Font>"));
        } else {
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Knuz</Font>"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result;
        // Clearing first means each rebuild, including the ones bindUser triggers, starts empty,
        // so a block item can't be left next to an unblock item.
        menu.clear();
        final MenuInflater inflater = getMenuInflater();
        // Comparing with the stored session id decides between the own-profile menu (edit,
        // settings, logout) and the actions on another user.
        if (userId.equals(session.getUserId())) {
            inflater.inflate(R.menu.navigation_drawer_overflow_menu, menu);
            inflater.inflate(R.menu.navigation_drawer_overflow_menu_settings, menu);
            result = super.onCreateOptionsMenu(menu);
        } else {
            inflater.inflate(R.menu.user_action_send_wink, menu);
            inflater.inflate(R.menu.user_action_send_message, menu);
            // Chat and block/unblock depend on the fetched profile. They appear only after
            // bindUser has stored it and invalidated the menu.
            if (user != null) {
                if (user.canChat) {
                    inflater.inflate(R.menu.user_action_send_chat, menu);
                }
                if (user.blockStatus) {
                    inflater.inflate(R.menu.user_action_unblock_user, menu);
                } else {
                    inflater.inflate(R.menu.user_action_block_user, menu);
                }
            }
            inflater.inflate(R.menu.user_action_add_favorite, menu);
            inflater.inflate(R.menu.user_action_report_abuse, menu);
            inflater.inflate(R.menu.navigation_drawer_overflow_menu_cancel, menu);
            result = super.onCreateOptionsMenu(menu);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Until the profile has loaded, every item, the home button included, falls through to the
        // superclass.
        if (user != null) {
            switch (item.getItemId()) {
                case R.id.user_profile_menu_item_edit:
                    startActivity(new Intent(this, UserProfileEditActivity.class));
                    result = true;
                    break;
                case R.id.menu_item_logout:
                    new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.user_profile_right_button_logout_label))
                            .setMessage(getString(R.string.profile_logout_question))
                            .setPositiveButton(R.string.user_profile_right_button_logout_label,
                                    new ProfileConfirmListener(this))
                            .setNegativeButton(R.string.user_profile_cancel_label,
                                    new ProfileNegativeListener(this)).show();
                    result = true;
                    break;
                case R.id.user_action_send_wink:
                    sendWink();
                    result = true;
                    break;
                case R.id.user_action_send_message:
                    // When the account status flag is true, the composer is not opened and a
                    // hidden-profile alert is shown instead.
                    if (!session.getAccountStatus()) {
                        Intent objIntent = new Intent(this, SendNewMessageActivity.class);
                        objIntent.putExtra("MessageIsReply", false);
                        objIntent.putExtra("user_id", userId);
                        objIntent.putExtra("user_name", userName);
                        startActivity(objIntent);
                    } else {
                        DialogUtils.showAlert(getString(R.string.profile_hidden_alert_title),
                                getString(R.string.profile_hidden_alert_message), getString(R.string.button_ok), this);
                    }
                    result = true;
                    break;
                case R.id.user_action_send_chat:
                    final Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("user_name", userName);
                    startActivity(intent);
                    result = true;
                    break;
                case R.id.user_action_block:
                    blockUser();
                    result = true;
                    break;
                case R.id.user_action_unblock:
                    unblockUser();
                    result = true;
                    break;
                case R.id.user_action_add_favorite:
                    addFavorite();
                    result = true;
                    break;
                case R.id.user_action_report_abuse:
                    final Intent abuseIntent = new Intent(this, ReportUserActivity.class);
                    // The report screen expects its id under "abuseUserID", not "user_id".
                    abuseIntent.putExtra("abuseUserID", userId);
                    startActivity(abuseIntent);
                    result = true;
                    break;
                case android.R.id.home:
                    NavUtils.navigateUpFromSameTask(this);
                    result = true;
                    break;
                default:
                    Logger.logError(TAG, "unhandled overflow menu item");
                    result = super.onOptionsItemSelected(item);
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with startUpdates() in onResume. The request is cancelled by the same tag loadUser sends
        // it with, so changing one tag without the other leaves the request running.
        KnuzApp.getLocationHelper().stopUpdates();
        if (apiClient != null) {
            apiClient.cancelRequests(TAG + "_request");
        }
        // Must mirror the registration in onResume; unregistering a receiver that was not
        // registered throws.
        unregisterReceiver(pushReceiver);
    }

    @Override
    protected void showChatAlert(final Intent intent) {
        // Push extras use the keys "userId" and "username", not this screen's "user_id" and
        // "user_name". These locals shadow the fields, so the chat opened is with the sender, not
        // with the profile's user.
        final String userId = intent.getExtras().getString("userId");
        final String userName = intent.getExtras().getString("username");
        final String alert = intent.getExtras().getString("alert");
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.push_notification_chat_message_alert_title))
                .setMessage(alert)
                .setPositiveButton(R.string.push_notification_chat_message_alert_button_read,
                        new ProfileOpenChatListener(this, userId, userName))
                .setNegativeButton(R.string.push_notification_chat_message_alert_button_close,
                        new ProfileCancelListener(this)).show();
    }

    @Override
    protected void showMessageAlert(final Intent intent) {
        // Converting from HTML and back with toString keeps only the text, so markup in the alert
        // never reaches the dialog.
        final Spanned alert = Html.fromHtml(intent.getExtras().getString("alert"));
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.push_notification_message_alert_title)
                .setMessage(alert.toString())
                .setPositiveButton(R.string.push_notification_chat_message_alert_button_read,
                        new ProfileOpenMessagesListener(this))
                .setNegativeButton(R.string.push_notification_chat_message_alert_button_close,
                        new ProfileDialogDismissListener(this)).show();
    }

    @Override
    protected void showWinkAlert(final Intent intent) {
        // Wink pushes without alert text show nothing.
        if (!TextUtils.isEmpty(intent.getExtras().getString("alert"))) {
            final String alert = intent.getExtras().getString("alert");
            DialogUtils.showAlert(getString(R.string.push_notification_wink_alert_title), alert.toString(),
                    getString(R.string.push_notification_chat_message_alert_button_close), this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(pushReceiver, new IntentFilter("nl.welnotro.pushnotification.DISPLAY_CHAT"));
        KnuzApp.getLocationHelper().startUpdates();
        // The profile is fetched again on every resume, so returning from the edit screen shows
        // current data.
        loadUser();
        // On a later resume, userName holds the nickname bindUser stored, which replaces the name
        // passed in the intent.
        if (userName != null && !TextUtils.isEmpty(userName)) {
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + TextUtils.htmlEncode(userName) + "</Font>"));
        } else {
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Knuz</Font>"));
        }
    }

    private void bindViews() {
        userImage = (ImageView) findViewById(R.id.profile_imageview_user_image);
        nickname = (TextView) findViewById(R.id.profile_textview_nickname);
        liveIn = (TextView) findViewById(R.id.profile_textview_live_in);
        city = (TextView) findViewById(R.id.profile_textview_city);
        lookingFor = (TextView) findViewById(R.id.profile_textview_looking_for);
        age = (TextView) findViewById(R.id.profile_textview_age);
        description = (TextView) findViewById(R.id.profile_textview_user_description);
        lookingForRelation = (TextView) findViewById(R.id.profile_textview_looking_for_relation);
        hairColor = (TextView) findViewById(R.id.profile_textview_hair_color);
        figure = (TextView) findViewById(R.id.profile_textview_figure);
        length = (TextView) findViewById(R.id.profile_textview_length);
        eyeColor = (TextView) findViewById(R.id.profile_textview_eye_color);
        skinColor = (TextView) findViewById(R.id.profile_textview_skin_color);
        education = (TextView) findViewById(R.id.profile_textview_education);
        occupation = (TextView) findViewById(R.id.profile_textview_occupation);
        children = (TextView) findViewById(R.id.profile_textview_childeren);
        smoking = (TextView) findViewById(R.id.profile_textview_smoking);
        alcohol = (TextView) findViewById(R.id.profile_textview_alcohol);
        religion = (TextView) findViewById(R.id.profile_textview_relegion);
        userAge = (TextView) findViewById(R.id.profile_textview_user_age);
        additionalInfo = (TextView) findViewById(R.id.profile_textview_additional_info);
        hobbies = (ExpandableInfoView) findViewById(R.id.profile_additionalinfoview_hobbies);
        food = (ExpandableInfoView) findViewById(R.id.profile_additionalinfoview_food);
        music = (ExpandableInfoView) findViewById(R.id.profile_additionalinfoview_music);
        sports = (ExpandableInfoView) findViewById(R.id.profile_additionalinfoview_sports);
        books = (ExpandableInfoView) findViewById(R.id.profile_additionalinfoview_books);
        movies = (ExpandableInfoView) findViewById(R.id.profile_additionalinfoview_movies);
        televisionPrograms = (ExpandableInfoView) findViewById(R.id.profile_additionalinfoview_teleprogram);
        vacation = (ExpandableInfoView) findViewById(R.id.profile_additionalinfoview_vacation);
        statisticsButton = (CustomButton) findViewById(R.id.profile_button_view_statistic);
        photoButton = (CustomButton) findViewById(R.id.profile_button_view_photo);
    }

    private void setClickListeners() {
        userImage.setOnClickListener(this);
        hobbies.setOnClickListener(clickListener);
        food.setOnClickListener(clickListener);
        music.setOnClickListener(clickListener);
        sports.setOnClickListener(clickListener);
        books.setOnClickListener(clickListener);
        movies.setOnClickListener(clickListener);
        televisionPrograms.setOnClickListener(clickListener);
        vacation.setOnClickListener(clickListener);
        statisticsButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
    }

    final void loadUser() {
        UserProfileResponseListener responseListener = new UserProfileResponseListener(this);
        UserProfileErrorListener errorListener = new UserProfileErrorListener(this);
        CustomProgressDialog.showProgress(this, false,
                getResources().getString(R.string.dashboard_progressbar_message));
        apiClient.getUserProfile(TAG + "_request", responseListener, errorListener, userId);
    }

    void bindUser(User user) {
        // The menu is invalidated on entry and again after binding; this first call runs even when
        // user is null.
        supportInvalidateOptionsMenu();
        if (user != null) {
            this.user = user;
            blockStatus = user.blockStatus;
            canChat = user.canChat;

            // The image loads only when the first entry is non-empty; otherwise userImage keeps
            // whatever it showed.
            if (user.images != null && !user.images.isEmpty() && !TextUtils.isEmpty(user.images.get(0))) {
                com.squareup.picasso.Picasso.with(this).load(user.images.get(0)).fit().into(userImage);
                userImage.setOnClickListener(this);
            }

            // From here on, the dialogs and the title use the server's nickname instead of the one
            // from the intent.
            userName = user.nickName;
            nickname.setText(user.nickName);
            // Matching is case-insensitive on "vrouw" and "Man"; any other value leaves the icon
            // unchanged.
            if (!GeneralUtils.isBlank(user.sex) && user.sex.equalsIgnoreCase("vrouw")) {
                nickname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_female, 0, 0, 0);
            } else if (!TextUtils.isEmpty(user.sex) && user.sex.equalsIgnoreCase("Man")) {
                nickname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_male, 0, 0, 0);
            }

            // An empty description leaves the view's visibility as it was; it is never hidden
            // here.
            if (!TextUtils.isEmpty(user.personalDesc)) {
                description.setText(user.personalDesc);
                description.setVisibility(View.VISIBLE);
            }
            setTextOrHide(liveIn, R.string.profile_textview_live_in, user.state);
            setTextOrHide(lookingFor, R.string.profile_textview_looking_for, user.lookingFor);
            // The range is shown only when both bounds are non-zero; otherwise the age row keeps
            // its previous state.
            if (user.lookingForAgeMin != 0 && user.lookingForAgeMax != 0) {
                setTextOrHide(age, R.string.profile_textview_age, String.valueOf(user.lookingForAgeMin),
                        String.valueOf(user.lookingForAgeMax));
            }
            setTextOrHide(lookingForRelation, R.string.profile_textview_looking_for_relation,
                    user.desiredRelation);
            setTextOrHide(hairColor, R.string.profile_textview_hair_color, user.hairColor);
            setTextOrHide(figure, R.string.profile_textview_figure, user.figure);
            // String.valueOf never returns an empty string, so the length and children rows are
            // always shown; a value of 0 is displayed as "0".
            setTextOrHide(length, R.string.profile_textview_length, String.valueOf(user.length));
            setTextOrHide(eyeColor, R.string.profile_textview_eye_color, user.eyeColor);
            setTextOrHide(skinColor, R.string.profile_textview_skin_color, user.skinColor);
            setTextOrHide(education, R.string.profile_textview_education, user.education);
            setTextOrHide(occupation, R.string.profile_textview_occupation, user.occupation);
            setTextOrHide(children, R.string.profile_textview_childeren, String.valueOf(user.childeren));
            setTextOrHide(smoking, R.string.profile_textview_smoking, user.smoke);
            setTextOrHide(alcohol, R.string.profile_textview_alcohol, user.alcohol);
            setTextOrHide(city, R.string.profile_textview_city, user.city);
            setTextOrHide(religion, R.string.profile_textview_relegion, user.religion);
            // Appending the year label makes the first argument non-empty, so this row is always
            // shown, even when birthDate is null.
            setTextOrHide(userAge, R.string.profile_textview_user_age, user.birthDate + " "
                    + getString(R.string.profile_textview_year));
            setInfoOrHide(hobbies, R.string.profile_additionalinfoview_hobbies, user.hobbies);
            setInfoOrHide(food, R.string.profile_additionalinfoview_food, user.food);
            setInfoOrHide(music, R.string.profile_additionalinfoview_music, user.music);
            setInfoOrHide(sports, R.string.profile_additionalinfoview_sports, user.sports);
            setInfoOrHide(books, R.string.profile_additionalinfoview_books, user.books);
            setInfoOrHide(movies, R.string.profile_additionalinfoview_movies, user.movies);
            setInfoOrHide(televisionPrograms, R.string.profile_additionalinfoview_teleprogram,
                    user.televisionprograms);
            setInfoOrHide(vacation, R.string.profile_additionalinfoview_vacation, user.vacation);
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * Only the first argument decides visibility: it must be non-null and not blank after
     * trimming. Later arguments are formatted as given, and null ones stay null. For example, "Tom
     * & Jerry" becomes "Tom &amp; Jerry" and renders back as "Tom & Jerry", so user text can't add
     * tags to the template.
     */
    private void setTextOrHide(TextView textView, int textId, String... args) {
        if (args != null && args.length > 0 && args[0] != null && !TextUtils.isEmpty(args[0].trim())) {
            // user values are escaped before they go into the HTML template
            Object[] escapedArgs = new Object[args.length];
            for (int index = 0; index < args.length; index++) {
                escapedArgs[index] = args[index] != null ? TextUtils.htmlEncode(args[index]) : null;
            }
            textView.setText(Html.fromHtml(getString(textId, escapedArgs)));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Any non-blank section makes the shared additionalInfo header visible. This method never
     * hides it again, so once shown it stays.
     */
    private void setInfoOrHide(ExpandableInfoView view, int textId, String text) {
        if (!GeneralUtils.isBlank(text)) {
            additionalInfo.setVisibility(View.VISIBLE);
            view.setLabels(getString(textId), text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Wink and favorite put the name into the message by replacing the literal word "username",
     * while block and unblock pass it as a format argument. A blank name or id shows no dialog at
     * all.
     */
    private void sendWink() {
        if (!GeneralUtils.isBlank(userName) && !GeneralUtils.isBlank(userId)) {
            DialogUtils.showConfirmDialog(getString(R.string.user_profile_send_wink_title),
                    getString(R.string.user_profile_send_wink_message).replace("username", userName),
                    getString(R.string.user_profile_cancel_label),
                    getString(R.string.user_profile_send_wink_label), new ProfileDismissListener(this),
                    new SendWinkClickListener(this), this);
        }
    }

    private void unblockUser() {
        if (!GeneralUtils.isBlank(userName) && !GeneralUtils.isBlank(userId)) {
            DialogUtils.showConfirmDialog(
                    getString(R.string.user_profile_unblock_user_title),
                    getString(R.string.user_profile_unblock_user_message, userName),
                    getString(R.string.user_profile_cancel_label),
                    getString(R.string.user_profile_unblock_label), new ProfileCloseListener(this),
                    new UnblockUserConfirmListener(this), this);
        }
    }

    private void blockUser() {
        if (!GeneralUtils.isBlank(userName) && !GeneralUtils.isBlank(userId)) {
            DialogUtils.showConfirmDialog(
                    getString(R.string.user_profile_block_user_title),
                    getString(R.string.user_profile_block_user_message, userName),
                    getString(R.string.user_profile_cancel_label),
                    getString(R.string.user_profile_block_label), new ProfileDialogDismissListener(this),
                    new BlockUserConfirmListener(this), this);
        }
    }

    private void addFavorite() {
        if (!GeneralUtils.isBlank(userName) && !GeneralUtils.isBlank(userId)) {
            DialogUtils.showConfirmDialog(getString(R.string.user_profile_favorite_user_title),
                    getString(R.string.user_profile_favorite_user_message).replace("username", userName),
                    getString(R.string.user_profile_cancel_label),
                    getString(R.string.user_profile_favorite_label),
                    new ProfileDialogDismissListener(this), new AddFavoriteConfirmListener(this), this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent objIntent = new Intent();

        switch (v.getId()) {
            // The photo and the photo button both open the gallery for the same user.
            case R.id.profile_imageview_user_image:
                objIntent = new Intent(this, KnuzUserPhotoGalleryActivity.class);
                objIntent.putExtra("user_id", userId);
                startActivity(objIntent);
                break;
            case R.id.profile_button_view_photo:
                objIntent = new Intent(this, KnuzUserPhotoGalleryActivity.class);
                objIntent.putExtra("user_id", userId);
                startActivity(objIntent);
                break;
            case R.id.profile_button_view_statistic:
                objIntent = new Intent(this, KnuzUserProfileStatisticsActivity.class);
                objIntent.putExtra("user_id", userId);
                startActivity(objIntent);
                break;
            default:
                Logger.logError(TAG, "unhandled button pressed");
                break;
        }
    }

    /**
     * Also the prefix of the request tag "KnuzUserProfileActivity_request" used by loadUser and
     * onPause.
     */
    private static final String TAG = "KnuzUserProfileActivity";
}
