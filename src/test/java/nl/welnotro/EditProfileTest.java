/*
 * Robolectric tests that drive the profile edit hub of UserProfileEditActivity through its own UI:
 * each test makes an account, logs in, opens the hub from the drawer's own profile, and then taps
 * rows, types, picks spinner items and confirms dialogs. The helpers must run in a fixed order.
 * hubOf opens the hub and waits for it, open taps a row and waits until the hub's basic-info row
 * has left the screen, and saved waits for the success alert and then for the hub to come back.
 * Each result is checked twice: on screen after the form is reopened, and against the server or
 * the stored preferences. The photo test adds a media content provider and a
 * MediaStore.Images.Media shadow, so camera and album picks run without a device.
 */
package nl.welnotro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import nl.welnotro.config.KnuzApp;
import nl.welnotro.ui.activities.KnuzUserPhotoGalleryActivity;
import nl.welnotro.ui.activities.LoginActivity;
import nl.welnotro.ui.activities.MainActivity;
import nl.welnotro.ui.activities.UserProfileEditActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The edit hub, basic info, details, interests, photos, password, hiding and removing the account. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileTest extends AppTest {

    @Test
    public void eachHubRowOpensItsScreenAndBackReturnsToTheHub() throws Exception {
        // The account is made for this email and the hub is already showing when edit returns.
        UserProfileEditActivity edit = edit(email("me"));
        // Each pair is a hub row and a view that only its screen holds. The block row is
        // recognised by its no-user text, because a fresh account has nobody blocked.
        int[][] rows = {{R.id.user_profile_edit_ll_manage_photo, R.id.manage_user_image01},
                {R.id.user_profile_edit_ll_basic_info, R.id.edit_user_ll_basic_info},
                {R.id.user_profile_edit_ll_profile_details, R.id.edit_user_ll_profile_info_edit},
                {R.id.user_profile_edit_ll_additional_info, R.id.edit_user_ll_aditional_info},
                {R.id.user_profile_edit_ll_change_password, R.id.change_password_editText_password},
                {R.id.user_profile_edit_ll_hide_profile, R.id.hide_profile_btn_hide_show},
                {R.id.user_profile_edit_ll_delete_profile, R.id.remove_profile_btn_remove},
                {R.id.user_profile_edit_ll_block_profile, R.id.common_textview_no_user_text}};
        // Every row must lead back to the hub. hub waits until the basic-info row exists again, so
        // each later open starts from the hub and not from the previous form.
        for (int[] row : rows) {
            open(edit, row[0]);
            waitFor(() -> edit.findViewById(row[1]).isShown());
            edit.onBackPressed();
            hub(edit);
        }
        // Back on the hub itself has no form to close, so it finishes the activity.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void basicInfoIsSavedAndShownAgainButNeedsAState() throws Exception {
        UserProfileEditActivity edit = edit(email("me"));
        open(edit, R.id.user_profile_edit_ll_basic_info);
        type(edit, R.id.edit_user_basic_info_edittext_place, "Zwolle");
        type(edit, R.id.edit_user_basic_info_edittext_mobile, "0612345678");
        // Spinner position 0 counts as no state chosen, so the save is stopped by the empty-state
        // alert.
        select(edit, R.id.edit_user_basic_info_spinner_state, 0);
        click(edit, R.id.edit_user_basic_confirm_button);
        // alert waits for the dialog with the given title and returns text that must equal the
        // state-empty message.
        assertEquals(edit.getString(R.string.register_alert_message_state_empty), alert(R.string.register_alert_title_state));
        // The alert has to be dismissed before the form takes more clicks.
        press(AlertDialog.BUTTON_POSITIVE);

        select(edit, R.id.edit_user_basic_info_spinner_state, 3);
        click(edit, R.id.edit_user_basic_confirm_button);
        // After the success alert, saved also waits for the reload to finish and for the hub to
        // show again.
        saved(edit, R.string.update_basic_info_alert_title_sucess);

        open(edit, R.id.user_profile_edit_ll_basic_info);
        // The birth date was never typed on this form. It is the value the account was made with,
        // and the save leaves it unchanged.
        assertEquals("01-01-1990", text(edit, R.id.edit_user_basic_info_edittext_birth_date));
        assertEquals("Zwolle", text(edit, R.id.edit_user_basic_info_edittext_place));
        assertEquals("0612345678", text(edit, R.id.edit_user_basic_info_edittext_mobile));
        // Position 3 is read back from the reopened form, so the chosen state made the round trip.
        assertEquals(3, ((Spinner) edit.findViewById(R.id.edit_user_basic_info_spinner_state)).getSelectedItemPosition());
    }

    @Test
    public void detailsKeepAThreeDigitLengthButNeedTenWordsAboutMe() throws Exception {
        UserProfileEditActivity edit = edit(email("me"));
        open(edit, R.id.user_profile_edit_ll_profile_details);
        // Each pair is a spinner id and the item position picked on it.
        int[][] choices = {{R.id.register_spinner_looking_for, 2}, {R.id.register_spinner_age_min, 8},
                {R.id.register_spinner_age_max, 20}, {R.id.register_spinner_desired_relationship, 1},
                {R.id.register_spinner_hair_color, 2}, {R.id.register_spinner_figure, 1},
                {R.id.register_spinner_eye_color, 1}, {R.id.register_spinner_skin_color, 1},
                {R.id.register_spinner_education, 3}, {R.id.register_spinner_number_of_child, 1},
                {R.id.register_spinner_smoke, 1}, {R.id.register_spinner_alcohol, 2},
                {R.id.edit_user_basic_info_spinner_religion, 1}};
        for (int[] choice : choices) {
            select(edit, choice[0], choice[1]);
        }
        type(edit, R.id.register_edittext_occupation, "Bakker");
        // Four digits are typed, but the reopened form shows 180, so only the first three are
        // kept.
        type(edit, R.id.register_edittext_length, "1805");
        // A two-word description fails the about-me check, and the invalid-description alert
        // appears.
        type(edit, R.id.register_edittext_personal_desc, "Te kort");
        click(edit, R.id.register_button_submit_page_2);
        assertEquals(edit.getString(R.string.register_alert_message_personal_desc_invalid), alert(R.string.register_alert_title_personal_desc));
        press(AlertDialog.BUTTON_POSITIVE);

        // Thirteen words, which passes the same check.
        String about = "Ik wandel graag langs de rivier en lees veel boeken in de avond";
        type(edit, R.id.register_edittext_personal_desc, about);
        click(edit, R.id.register_button_submit_page_2);
        saved(edit, R.string.update_basic_info_alert_title_sucess);

        open(edit, R.id.user_profile_edit_ll_profile_details);
        // 1805 comes back as its first three digits, 180.
        assertEquals("180", text(edit, R.id.register_edittext_length));
        assertEquals(about, text(edit, R.id.register_edittext_personal_desc));
        assertEquals("Bakker", text(edit, R.id.register_edittext_occupation));
        assertEquals(2, ((Spinner) edit.findViewById(R.id.register_spinner_hair_color)).getSelectedItemPosition());
    }

    @Test
    public void interestsAreSavedAndEmptyOnesStayEmpty() throws Exception {
        UserProfileEditActivity edit = edit(email("me"));
        open(edit, R.id.user_profile_edit_ll_additional_info);
        // An empty interest leaves its field empty, so the layout's hint shows.
        assertEquals("", text(edit, R.id.edit_user_all_info_edittext_additional_info_vacation));
        // Only hobbies is filled, and the other interest fields are left as loaded.
        type(edit, R.id.edit_user_all_info_edittext_additional_info_hobbies, "Fietsen");
        click(edit, R.id.edit_user_basic_confirm_button);
        saved(edit, R.string.update_basic_info_alert_title_sucess);

        open(edit, R.id.user_profile_edit_ll_additional_info);
        assertEquals("Fietsen", text(edit, R.id.edit_user_all_info_edittext_additional_info_hobbies));
        // The same rule is checked on the server: the viewprofile answer for this session carries
        // an empty vacation value.
        assertEquals("", field(post("viewprofile", KnuzApp.getPreferences().getSessionId(), ""), "vacation"));
    }

    @Test
    @Config(shadows = AlbumImages.class)
    public void photosFromTheCameraAndTheAlbumAreUploadedAndShown() throws Exception {
        // The provider is registered under the media authority, so the call the app makes while
        // starting the camera reaches MediaScanner and gets a file Uri back.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        String email = email("me");
        // The nickname is built the way editing builds it. MainActivity is kept here so the
        // gallery can be opened from it later.
        MainActivity main = login(email, account("me" + Integer.toHexString(email.hashCode()), email));
        // The controller is kept so the edit screen can be recreated while the camera is out.
        ActivityController<UserProfileEditActivity> screen = hubOf(main);
        UserProfileEditActivity edit = screen.get();
        open(edit, R.id.user_profile_edit_ll_manage_photo);
        // A first slot with CENTER scale shows the add icon, so the photo list has loaded and is
        // still empty.
        waitFor(() -> slot(edit, R.id.manage_user_image01).getScaleType() == ImageView.ScaleType.CENTER);

        // The camera writes a landscape shot, held upright (EXIF "rotate 90"), to the file the app gave it.
        IntentForResult camera = pick(edit, R.id.manage_user_image01, 0);
        // This is the file path the app put in EXTRA_OUTPUT, and the test writes the camera's
        // output to it.
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        byte[] landscape = jpeg(1600, 1200);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // The 2-byte JPEG start marker is written first, then the EXIF segment, then the rest
            // of the image. The segment therefore sits directly after the marker and the file
            // still decodes as a JPEG.
            out.write(landscape, 0, 2);
            out.write(ROTATE_90);
            out.write(landscape, 2, landscape.length - 2);
        }
        // The result comes back with null data, so the app can only find the photo through the
        // file it chose.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The first slot now holds a photo and the second shows the add icon, which means the
        // upload finished and the list reloaded.
        waitFor(() -> shown(edit, R.id.manage_user_image01, R.id.manage_user_image02));

        // The album hands over a content Uri of a landscape photo.
        IntentForResult album = pick(edit, R.id.manage_user_image02, 1);
        // The album picker asks only for JPEG images.
        assertEquals("image/jpeg", album.intent.getType());
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        // The shadow resolver serves this Uri from the bytes given here, and AlbumImages.getBitmap
        // decodes the image from them.
        shadowOf(edit.getContentResolver()).registerInputStream(picked.getData(), new ByteArrayInputStream(jpeg(1600, 1200)));
        shadowOf(edit).receiveResult(album.intent, Activity.RESULT_OK, picked);
        waitFor(() -> shown(edit, R.id.manage_user_image02, R.id.manage_user_image03));

        // Android drops the screen while the camera is open: the new one has no file to read, says so and shows the photos.
        IntentForResult lost = pick(edit, R.id.manage_user_image03, 0);
        // recreate destroys the activity and builds a new one, so the file path the old instance
        // held is gone when the result arrives.
        screen.recreate();
        shadowOf(screen.get()).receiveResult(lost.intent, Activity.RESULT_OK, null);
        // With no file to read, the new instance shows the take-picture error.
        assertEquals(edit.getString(R.string.take_picture_intent_error_description), alert(R.string.take_picture_intent_error_title));
        press(AlertDialog.BUTTON_POSITIVE);
        // The slot is checked for null first, because the new instance has to reopen the photo
        // screen and reload the photos before the slot exists.
        waitFor(() -> slot(screen.get(), R.id.manage_user_image02) != null
                && shown(screen.get(), R.id.manage_user_image02, R.id.manage_user_image03));
        // Back from the photo screen returns to the hub of the recreated activity.
        screen.get().onBackPressed();
        hub(screen.get());

        // The own profile's gallery shows them too, as uploaded: scaled to fit 720x1280, the camera shot turned upright.
        click(main, R.id.profile_button_view_photo);
        KnuzUserPhotoGalleryActivity gallery = follow(main, KnuzUserPhotoGalleryActivity.class);
        // The third gallery slot has no photo and stops being clickable once loading is done,
        // which marks the gallery as loaded.
        waitFor(() -> !gallery.findViewById(R.id.user_profile_photo_image3).isClickable());
        // The camera shot is 1600x1200 with rotate 90, so upright it is 1200x1600. To fit 720x1280
        // the scale is min(720/1200, 1280/1600) = 0.6, which gives 720x960.
        Bitmap upright = large(gallery, R.id.user_profile_photo_image1);
        assertEquals(720, upright.getWidth());
        assertEquals(960, upright.getHeight());
        // The album photo is not rotated: min(720/1600, 1280/1200) = 0.45, so 1600x1200 becomes
        // 720x540.
        Bitmap fromAlbum = large(gallery, R.id.user_profile_photo_image2);
        assertEquals(720, fromAlbum.getWidth());
        assertEquals(540, fromAlbum.getHeight());
    }

    /** Taps a photo of the gallery and fetches the large image it opens. */
    private static Bitmap large(KnuzUserPhotoGalleryActivity gallery, int photo) throws IOException {
        // The tap only records an intent for the viewer. The viewer is never started, and its
        // image URL is read from that intent.
        click(gallery, photo);
        // The image is downloaded straight from the URL the gallery passed, so the test measures
        // the uploaded file itself rather than anything the screen rescaled.
        try (InputStream in = new URL(shadowOf(gallery).getNextStartedActivity().getStringExtra("user_photos_image_url")).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void passwordChangeNeedsFourMatchingCharactersThenLogsIn() throws Exception {
        String email = email("me");
        // The controller is kept so the screen can be paused and resumed while the change is
        // pending.
        ActivityController<UserProfileEditActivity> screen = editing(email);
        UserProfileEditActivity edit = screen.get();
        open(edit, R.id.user_profile_edit_ll_change_password);
        // Three matching characters fail with the less-than-four message. The password helper
        // reads both messages from the dialog with the not-match title.
        assertEquals(edit.getString(R.string.change_password_both_field_less_than_four_alert_message), password(edit, "abc", "abc"));
        press(AlertDialog.BUTTON_POSITIVE);
        // Four characters that differ give the not-match message.
        assertEquals(edit.getString(R.string.change_password_both_field_not_match_alert_message), password(edit, "abcd", "abce"));
        press(AlertDialog.BUTTON_POSITIVE);

        type(edit, R.id.change_password_editText_password, "geheim12");
        type(edit, R.id.change_password_editText_repeat_password, "geheim12");
        click(edit, R.id.change_password_button_request);
        // The screen pauses while the change is pending: it still ends in the success dialog.
        screen.pause().resume();
        alert(R.string.change_password_alert_title_sucess);
        press(AlertDialog.BUTTON_POSITIVE);
        hub(edit);

        // Stored login data is cleared, so the next login can only succeed if the server accepted
        // the new password.
        KnuzApp.getPreferences().clearAll();
        assertNotNull(login(email, "geheim12"));
    }

    @Test
    public void hideAndShowTheProfile() throws Exception {
        String email = email("me");
        UserProfileEditActivity edit = edit(email);
        // The password is read from the server, because edit made the account without returning
        // it.
        String password = server.passwordOf(email);
        open(edit, R.id.user_profile_edit_ll_hide_profile);
        // The button carries the visible label at first, so a new profile starts out shown.
        assertEquals(edit.getString(R.string.userprofile_hide_profile_button_visible_label), text(edit, R.id.hide_profile_btn_hide_show));
        click(edit, R.id.hide_profile_btn_hide_show);
        alert(R.string.user_profile_hide_profile_alert_title_sucess);
        press(AlertDialog.BUTTON_POSITIVE);
        // After hiding, the header and the button both switch to their hidden labels.
        assertEquals(edit.getString(R.string.userprofile_hide_profile_textview_hidden_label), text(edit, R.id.hide_profile_txt_header));
        assertEquals(edit.getString(R.string.userprofile_hide_profile_button_hidden_label), text(edit, R.id.hide_profile_btn_hide_show));

        // The next login reports the profile hidden.
        KnuzApp.getPreferences().clearAll();
        UserProfileEditActivity again = hubOf(login(email, password)).get();
        // An account status of true after a fresh login means the server reports the profile as
        // hidden.
        assertTrue(KnuzApp.getPreferences().getAccountStatus());
        open(again, R.id.user_profile_edit_ll_hide_profile);
        click(again, R.id.hide_profile_btn_hide_show);
        alert(R.string.user_profile_hide_profile_alert_title_sucess);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(again.getString(R.string.userprofile_hide_profile_button_visible_label), text(again, R.id.hide_profile_btn_hide_show));
        // After showing the profile again, the stored status turns false without a new login.
        assertFalse(KnuzApp.getPreferences().getAccountStatus());
    }

    @Test
    public void removeTheAccountThenItsLoginIsRefused() throws Exception {
        String email = email("me");
        UserProfileEditActivity edit = edit(email);
        // The password and user id are read before removal, because removal empties the stored
        // session.
        String password = server.passwordOf(email), id = KnuzApp.getPreferences().getUserId();
        open(edit, R.id.user_profile_edit_ll_delete_profile);
        type(edit, R.id.remove_account_edittext_remove_desc, "Iemand gevonden");
        click(edit, R.id.remove_profile_btn_remove);
        alert(R.string.remove_account_alert_title_sucess);
        press(AlertDialog.BUTTON_POSITIVE);
        // Confirming the success alert finishes the edit activity.
        assertTrue(edit.isFinishing());
        assertEquals("", KnuzApp.getPreferences().getSessionId());
        // The reason typed on the form is the one the server stored for this user id.
        assertEquals("Iemand gevonden", server.removeReason(id));
        // The app continues with LoginActivity.
        LoginActivity login = follow(edit, LoginActivity.class);

        type(login, R.id.login_edittext_email, email);
        type(login, R.id.login_edittext_password, password);
        click(login, R.id.login_button_login);
        // The old credentials now only bring the login-failed alert.
        alert(R.string.login_alert_title_login_failed);
    }

    /** Android's media provider as far as starting the camera uses it (the app targets API 22, so its file is scanned): the file stays a file Uri. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Every method answers with its argument turned into a file Uri under EXTRA_STREAM, which
         * keeps the camera's output a plain file path.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * onCreate returns true so the provider counts as loaded. The data operations return empty
         * results, because starting the camera uses only call.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Android's media provider as far as the album uses it: the picked image is decoded from its stream. */
    @Implements(MediaStore.Images.Media.class)
    public static class AlbumImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Makes this test's account, logs in and opens the edit hub as a user does: own profile from the drawer, then its edit item. */
    private static UserProfileEditActivity edit(String email) throws IOException {
        return editing(email).get();
    }

    /** As edit, keeping the edit screen's controller. */
    private static ActivityController<UserProfileEditActivity> editing(String email) throws IOException {
        // The nickname is "me" plus the hex hash of the email, so every email gets its own
        // nickname. The password account returns goes straight to login.
        return hubOf(login(email, account("me" + Integer.toHexString(email.hashCode()), email)));
    }

    private static ActivityController<UserProfileEditActivity> hubOf(MainActivity main) {
        // Drawer item 0 is the own profile. The edit menu item belongs to that screen, so the
        // nickname view must exist before the item is clicked.
        drawer(main, 0);
        waitFor(() -> main.findViewById(R.id.profile_textview_nickname) != null);
        shadowOf(main).clickMenuItem(R.id.user_profile_menu_item_edit);
        // started builds a controller from the intent MainActivity started, so the edit screen's
        // lifecycle stays under the test's control.
        ActivityController<UserProfileEditActivity> edit = started(main, UserProfileEditActivity.class);
        hub(edit.get());
        return edit;
    }

    /** Waits for the hub to show. */
    private static void hub(UserProfileEditActivity edit) {
        // The hub is the only screen that has the basic-info row.
        waitFor(() -> edit.findViewById(R.id.user_profile_edit_ll_basic_info) != null);
    }

    /** Taps a row of the hub and waits for its screen. */
    private static void open(UserProfileEditActivity edit, int row) {
        click(edit, row);
        // Forms replace the hub inside the same activity, so the basic-info row disappearing shows
        // that the form is up.
        waitFor(() -> edit.findViewById(R.id.user_profile_edit_ll_basic_info) == null);
    }

    /** Waits for a form's success dialog and the reload behind it, then confirms it: the hub shows again. */
    private static void saved(UserProfileEditActivity edit, int titleRes) {
        alert(titleRes);
        // A showing dialog that is not an AlertDialog is the reload's progress dialog. Pressing
        // before it closes would hit that dialog instead of the success alert.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() || ShadowDialog.getLatestDialog() instanceof AlertDialog);
        press(AlertDialog.BUTTON_POSITIVE);
        hub(edit);
    }

    /**
     * Both password errors share the not-match title, so one helper covers both, and the caller
     * compares the message it returns.
     */
    private static String password(UserProfileEditActivity edit, String password, String repeat) {
        type(edit, R.id.change_password_editText_password, password);
        type(edit, R.id.change_password_editText_repeat_password, repeat);
        click(edit, R.id.change_password_button_request);
        return alert(R.string.change_password_both_field_not_match_alert_title);
    }

    private static ImageView slot(Activity activity, int id) {
        return (ImageView) activity.findViewById(id);
    }

    /** The photos have loaded with a photo in the slot (cropped to fit) and the next slot empty (its add icon centered). */
    private static boolean shown(Activity activity, int slot, int next) {
        // CENTER_CROP marks a slot holding a photo, and CENTER marks an empty slot with its add
        // icon.
        return slot(activity, slot).getScaleType() == ImageView.ScaleType.CENTER_CROP
                && slot(activity, next).getScaleType() == ImageView.ScaleType.CENTER;
    }

    /** Taps a photo slot, picks camera (0) or album (1) in its action sheet, and returns the picker the app started. */
    private static IntentForResult pick(UserProfileEditActivity edit, int slot, int option) {
        slot(edit, slot).performClick();
        // The action sheet opened by the slot tap is the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView options = (ListView) sheet.findViewById(R.id.listView1);
        // populateItems creates the rows, so getChildAt returns a real view to click.
        shadowOf(options).populateItems();
        options.performItemClick(options.getChildAt(option), option, option);
        IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // Request codes follow the option: 100 for the camera, 101 for the album.
        assertEquals(100 + option, started.requestCode);
        return started;
    }

    /** A JPEG's EXIF segment with one entry: orientation 6, "rotate 90". */
    private static final byte[] ROTATE_90 = {(byte) 0xff, (byte) 0xe1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
            0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};

    private static byte[] jpeg(int width, int height) {
        // A single-colour ARGB bitmap of the given size is compressed to JPEG at quality 90. The
        // output starts with the 2-byte start marker, which the camera writer relies on when it
        // splits the bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
