/*
 * Shows the current user's four photo slots and refreshes them from the server each time the
 * fragment resumes. Results are handled by UserPhotosSuccessListener and UserPhotosErrorListener,
 * which read this fragment's image views and waitingForUpload flag. Tapping a slot opens a
 * camera/album/cancel dialog, handled by PhotoOptionListener, and records the slot number through
 * UserProfileEditActivity.setPhotoIndex. waitingForUpload comes from saved state when present and
 * otherwise from the "New_Photo_selected" argument. onCreate must run before any load, because it
 * obtains the ApiClient and preference store.
 */
package nl.welnotro.ui.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.util.PreferenceStore;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.ui.activities.UserProfileEditActivity;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.log.Logger;

/**
 * A {@link Fragment} subclass that shows the user's four photos.
 */
public class ManageUserPhotoFragment extends Fragment implements OnClickListener {

    // 4 images on manage user images
    ImageView photoView1, photoView2, photoView3, photoView4;

    private static int photoBackgroundColor = R.color.manage_photo_back_grey;

    // Whether a newly selected photo is waiting to be uploaded
    Boolean waitingForUpload = false;

    /**
     * Set in onCreate; loadImages depends on it being non-null.
     */
    ApiClient apiClient;

    // Our key/value store
    private PreferenceStore preferences;
    /**
     * Holds "1" to "4" for the slot last tapped, as set by selectPhoto.
     */
    private String photoIndex;

    /**
     * Factory method to create an instance of the fragment
     *
     * @return A new instance of fragment ManageUserPhotoFragment.
     */
    public static ManageUserPhotoFragment newInstance(boolean isNewPhoto) {
        // The flag is stored under "New_Photo_selected". onActivityCreated reads it, and
        // UserPhotosSuccessListener also reads it on every response to decide whether to hide the
        // progress dialog.
        ManageUserPhotoFragment fragment = new ManageUserPhotoFragment();
        Bundle args = new Bundle();
        args.putBoolean("New_Photo_selected",isNewPhoto);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        // Reloading on every resume means each return to this fragment issues a fresh photo
        // request.
        super.onResume();
        // (re)Load user photos
        loadImages();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get our request manager
        apiClient = KnuzApp.getRequestManager();
        // Get our key/value store
        preferences = KnuzApp.getPreferences();
        // Without this, the framework never calls onCreateOptionsMenu or onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag under "WaitForUpload" lets onCreateView and onActivityCreated prefer it
        // over the argument after the fragment is recreated.
        outState.putBoolean("WaitForUpload", waitingForUpload);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.logDebug("ManageUserPhotoFragment", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // A saved value wins. For example, if the argument was true but a saved false exists,
        // waitingForUpload becomes false.
        if (savedInstanceState != null && savedInstanceState.containsKey("WaitForUpload")) {
            waitingForUpload = savedInstanceState.getBoolean("WaitForUpload");
        } else {
            // The argument counts only when no saved value was restored.
            waitingForUpload= getArguments().getBoolean("New_Photo_selected");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.manage_user_photo_actionsheet, container, false);
        // Bind views
        bindViews(view);
        // onCreateView runs before onActivityCreated, so the flag is restored here before the view
        // is first used.
        if (savedInstanceState != null && savedInstanceState.containsKey("WaitForUpload")) {
            waitingForUpload = savedInstanceState.getBoolean("WaitForUpload");
        }
        // Loads here only when the fragment is already added and visible. Otherwise the load in
        // onResume covers it.
        if (isAdded() && isVisible()) {
            // initial load
            loadImages();
        }

        return view;
    }

    /**
     * The fragment itself is the click listener for all four slots, and onClick tells them apart
     * by view id.
     */
    private void bindViews(View view) {
        photoView1 = (ImageView) view.findViewById(R.id.manage_user_image01);
        photoView2 = (ImageView) view.findViewById(R.id.manage_user_image02);
        photoView3 = (ImageView) view.findViewById(R.id.manage_user_image03);
        photoView4 = (ImageView) view.findViewById(R.id.manage_user_image04);

        photoView1.setOnClickListener(this);
        photoView2.setOnClickListener(this);
        photoView3.setOnClickListener(this);
        photoView4.setOnClickListener(this);
    }

    private void loadImages() {
        UserPhotosSuccessListener userPhotosSuccessListener = new UserPhotosSuccessListener(this);
        UserPhotosErrorListener userPhotosErrorListener = new UserPhotosErrorListener(this);
        // The progress dialog is shown before the request. The error listener hides it, and the
        // success listener hides it depending on the upload flags.
        CustomProgressDialog.showProgress(getActivity(), false, getString(R.string.view_user_photo_progress_bar_message));
        String userId = preferences.getUserId();
        // The user id comes from the preference store, so the photos shown are those of the
        // locally stored user.
        apiClient.getUserImages("ManageUserPhoto_Request", userPhotosSuccessListener, userPhotosErrorListener, userId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items already in the menu from being duplicated by the inflate.
        menu.clear();
        inflater.inflate(R.menu.navigation_drawer_overflow_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        // Only logout is handled here; any other item falls through to the superclass.
        switch (item.getItemId()) {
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
    public void onClick(View v) {
        // Dialog.show does not block, so each case records the slot index right after the dialog
        // opens, before the user picks an option.
        switch (v.getId()) {
            // User selected photo 1
            case R.id.manage_user_image01:
                showPhotoActionSheet();
                selectPhoto("1");
                break;
            // User selected photo 2
            case R.id.manage_user_image02:
                showPhotoActionSheet();
                selectPhoto("2");
                break;
            // User selected photo 3
            case R.id.manage_user_image03:
                showPhotoActionSheet();
                selectPhoto("3");
                break;
            // User selected photo 4
            case R.id.manage_user_image04:
                showPhotoActionSheet();
                selectPhoto("4");
                break;
            default:
                Logger.logError("ManageUserPhotoFragment", "Unhandled onclick");
        }
    }

    private void selectPhoto(String index) {
        // The index is kept both in this fragment and in UserProfileEditActivity's static setter.
        photoIndex = index;
        UserProfileEditActivity.setPhotoIndex(photoIndex);
    }

    /**
     * Opens an action sheet with a list of the camera, album and cancel options.
     */
    private void showPhotoActionSheet() {

        //custom dialog
        final Dialog dialog = new Dialog(getActivity());
        // Android requires window features to be requested before setContentView, so this must
        // come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.user_profile_actionsheet_dialog);

        ListView list = (ListView) dialog.findViewById(R.id.listView1);

        // Adapter positions follow this array order: 0 is camera, 1 is album, 2 is cancel.
        final String[] PHOTO_OPTIONS = {
                getString(R.string.manage_user_photo_action_sheet_camera),
                getString(R.string.manage_user_photo_action_sheet_album),
                getString(R.string.manage_user_photo_action_sheet_cancel)
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, PHOTO_OPTIONS);
        list.setAdapter(adapter);

        // The listener gets both this fragment and the dialog it was opened from.
        list.setOnItemClickListener(new PhotoOptionListener(this, dialog));

        // now that the dialog is set up, it's time to show it
        dialog.show();

    }

}
