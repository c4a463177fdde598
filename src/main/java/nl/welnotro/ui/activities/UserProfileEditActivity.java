/*
 * Screen for editing the signed-in user's profile and photos. onCreate fetches the profile for the
 * stored user id and shows the menu fragment. onResume and onPause pair the visibility tracker and
 * the push receiver, and onBackPressed returns to the menu fragment from other content.
 * onActivityResult turns a captured or picked image into a PhotoUpload holding a 200x200 bitmap
 * and a temp JPEG of at most 720x1280, tags it with the static photoIndex and uploads it. Failed
 * or cancelled results put a fresh photo fragment back in the container.
 */
package nl.welnotro.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NavUtils;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;

import com.valraro.framework.core.dialog.DialogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import nl.welnotro.R;
import nl.welnotro.config.Constants;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.PhotoUpload;
import nl.welnotro.ui.profile.EditUserMenuFragment;
import nl.welnotro.ui.profile.ManageUserPhotoFragment;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.util.ImageUtils;
import nl.welnotro.util.PreferenceStore;

public class UserProfileEditActivity extends PushNavigationActivity  {	

	ApiClient apiClient;
	PreferenceStore session;

	/**
	 * Set true at the start of every onActivityResult and set back to false on each path that
	 * starts no upload.
	 */
	boolean photoPending = false;

	private EditUserMenuFragment profileFragment;
	ManageUserPhotoFragment photoFragment;

	/**
	 * Public so other code can set it; request code 100 reads the image from this Uri's path.
	 */
	public Uri photoUri;
	/**
	 * Static, so it is shared by all instances of this activity; it is saved and restored through
	 * the instance state because a static field does not survive the process being recreated.
	 */
	private static String photoIndex;	

	public static void setPhotoIndex(String photoIndex) {
		UserProfileEditActivity.photoIndex = photoIndex;
	}

	public static File saveBitmapToTempFile(Bitmap bitmap) {		
		FileOutputStream out = null;
		File file = null;
		try {
			// Creates a file with the "temp" prefix and suffix in the default temp directory. If
			// bitmap is null the returned file is empty, and if createTempFile throws, null is
			// returned.
			file = File.createTempFile("temp", "temp");

			out = new FileOutputStream(file);
			if (bitmap != null) {
				// Written as JPEG at quality 80.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			}
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// The values come from a bounds-only decode, and the sample size doubles while both halved
		// sides still exceed the request. Example: height 2000 and width 1500 against 200x200 give
		// halves of 1000 and 750; the size goes 1, 2, 4 and stops when 750/4 = 187 is not above
		// 200, returning 4, which decodes at about 500x375. An image already within both limits
		// gets 1.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(int reqWidth, int reqHeight, String url){		
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only reads the dimensions into options and returns no bitmap. The
		// second decode uses the computed sample size to load a reduced image; BitmapFactory
		// returns null for a path it cannot decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false ;
		return BitmapFactory.decodeFile(url, options);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_edit_container);

		apiClient = KnuzApp.getRequestManager();
		// The session supplies the user id whose profile loadProfile requests.
		session = KnuzApp.getPreferences();
		getSupportActionBar().setHomeButtonEnabled(true);

		// The profile request starts before the fragment is shown, and its results go to the
		// callback objects built in loadProfile.
		loadProfile();

		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_header));	
		getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Knuz</Font>"));

		showProfileFragment();
	}

	@Override
	public void onPause() {
		Logger.logDebug("UserProfileEditActivity", "onPause");
		super.onPause();
		if (apiClient != null) {
			apiClient.cancelRequests("UserProfileEditActivity_request");
		}

		// Paired with setVisible in onResume.
		KnuzApp.getVisibilityTracker().setHidden();
		// Paired with registerReceiver in onResume so that each pause undoes one registration.
		unregisterReceiver(pushReceiver);

	}

	@Override
	protected void showChatAlert(Intent i) {
		final String userId = i.getExtras().getString("userId");
		final String userName = i.getExtras().getString("username");
		String message = i.getExtras().getString("alert");
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.push_notification_chat_message_alert_title))
		.setMessage(message)
		.setPositiveButton(R.string.push_notification_chat_message_alert_button_read,new UserProfileEditChatListener(this, userId, userName))
		.setNegativeButton(R.string.push_notification_chat_message_alert_button_close,new UserProfileEditDismissListener(this)).show();
	}

	@Override
	protected void showMessageAlert(Intent i) {
		Spanned text = Html.fromHtml(i.getExtras().getString("alert"));
		String message = text.toString();
		new AlertDialog.Builder(this)
		.setTitle(R.string.push_notification_message_alert_title)
		.setMessage(message)
		.setPositiveButton(R.string.push_notification_chat_message_alert_button_read,new UserProfileEditOpenMessagesListener(this))
		.setNegativeButton(R.string.push_notification_chat_message_alert_button_close,new UserProfileEditMessageCloseListener(this)).show();
	}

	@Override
	protected void showWinkAlert(Intent i) {
		if (!TextUtils.isEmpty(i.getExtras().getString("alert"))) {
			String message = i.getExtras().getString("alert");

			DialogUtils.showAlert(getString(R.string.push_notification_wink_alert_title), message,				
					getString(R.string.push_notification_chat_message_alert_button_close), UserProfileEditActivity.this);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the static photoIndex so its value is available again after the activity is
		// recreated.
		outState.putString("PhotoIndexTag", photoIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		photoIndex = savedInstanceState.getString("PhotoIndexTag");
	}

	@Override
	public void onResume() {
		Logger.logDebug("UserProfileEditActivity", "onResume");
		super.onResume();		
		KnuzApp.getVisibilityTracker().setVisible();
		// Both fragments are created lazily here; onResume only instantiates them and does not add
		// them to the container.
		if (profileFragment == null) {
			profileFragment = EditUserMenuFragment.newInstance();
		}

		if (photoFragment == null) {
			photoFragment = ManageUserPhotoFragment.newInstance(false);
		}

		registerReceiver(pushReceiver, new IntentFilter("nl.welnotro.pushnotification.DISPLAY_CHAT"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:			
			// The action bar home button navigates to the parent activity declared for this one.
			NavUtils.navigateUpFromSameTask(this);
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private void showProfileFragment() {
		Logger.logDebug("UserProfileEditActivity", "setContent");
		if (profileFragment == null) {
			profileFragment = EditUserMenuFragment.newInstance();
		}

		// Replaces whatever is in the main container; the transaction is not added to the back
		// stack.
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_edit_user_main_container, profileFragment).commit();
	}

	private void loadProfile() {

		UserProfileLoadCallback mResponseHandler;

		UserProfileLoadErrorCallback mErrorHandler;

		mResponseHandler = new UserProfileLoadCallback(UserProfileEditActivity.this);
		mErrorHandler = new UserProfileLoadErrorCallback(UserProfileEditActivity.this);
		CustomProgressDialog.showProgress(UserProfileEditActivity.this,false,getString(R.string.dashboard_progressbar_message));

		// The result goes to the two callback objects, which receive this activity.
		apiClient.getUserProfile("UserProfileEditActivity",  mResponseHandler, mErrorHandler, session.getUserId());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		this.photoPending = true;
		Logger.logDebug("UserProfileEditActivity", "ActivityResult");

		super.onActivityResult(requestCode, resultCode, data);
		// Code 100 reads the file at photoUri and applies the rotation ImageUtils.getExifRotation
		// reports. Code 101 loads the image from the Uri returned in data through the content
		// resolver, with no rotation. Any other code is only logged.
		switch(requestCode) {

		case 100:

			if (resultCode == RESULT_OK) {
				if (photoUri != null) {

					PhotoUpload pUpload = null;

					String path = photoUri.getPath();

					// Small bitmap: a decode sampled for 200x200, then rotated and scaled to
					// 200x200.
					Bitmap sBitmap = decodeSampledBitmap(200, 200, path);

					int rotation = ImageUtils.getExifRotation(path);

					Bitmap eBitmap = ImageUtils.rotateAndScale(sBitmap, rotation, 200,200);
					pUpload = new PhotoUpload();
					pUpload.bm = eBitmap;

					// A second decode of the same file, sampled for 720x1280, supplies the larger
					// image that goes into the temp file.
					Bitmap fBitmap = decodeSampledBitmap(720, 1280, path);

					fBitmap = ImageUtils.rotateAndScale(fBitmap, rotation, 720, 1280);
					ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
					pUpload.bm.compress(Bitmap.CompressFormat.PNG, 100, bos);

					pUpload.file = saveBitmapToTempFile(fBitmap);

					// The static index is copied into the upload and then cleared, so the next
					// capture needs a new index to be set.
					pUpload.photoIndex = photoIndex;		

					setPhotoIndex(null);
					uploadPhoto(pUpload);
				} else {

					// With photoUri null there is no file to read, so an error alert is shown and
					// a fresh photo fragment replaces the container content.
					photoPending = false;

					DialogUtils.showAlert(getString(R.string.take_picture_intent_error_title), getString(R.string.take_picture_intent_error_description),				
							getString(R.string.button_ok), UserProfileEditActivity.this);
					FragmentManager fm = getSupportFragmentManager();
					photoFragment = ManageUserPhotoFragment.newInstance(false);
					fm.beginTransaction().replace(R.id.activity_edit_user_main_container, photoFragment).commit();
				}		
			} else {
				// Any result other than OK, such as a cancelled capture, restores a fresh photo
				// fragment without an alert.
				photoPending = false;
				FragmentManager fm = getSupportFragmentManager();
				photoFragment = ManageUserPhotoFragment.newInstance(false);
				fm.beginTransaction().replace(R.id.activity_edit_user_main_container, photoFragment).commit();
			}

			break;


		case 101:

			if (resultCode == RESULT_OK) {

				Uri fileUri = data.getData();

				PhotoUpload pUpload2 = null;
				Bitmap[] bitmaps = null;
				Bitmap bitmap = null;
				try {
					// If getBitmap throws IOException, the trace is printed and bitmap stays null,
					// which leads to the unsupported-file alert below.
					bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),fileUri);

				} catch (IOException e) {
					e.printStackTrace();
				}

				if (bitmap != null) {
					// Rotation 0 means images from this path are only scaled: to 200x200 for the
					// small bitmap and to 720x1280 for the file.
					bitmaps = new Bitmap[] { ImageUtils.rotateAndScale(bitmap, 0, 200, 200) };



					pUpload2 = new PhotoUpload();
					pUpload2.bm = bitmaps[0];

					Bitmap largeBitmap = ImageUtils.rotateAndScale(bitmap, 0, 720, 1280);

					ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
					pUpload2.bm.compress(Bitmap.CompressFormat.PNG, 100, bos);

					pUpload2.file = saveBitmapToTempFile(largeBitmap);

					// On this path the index is copied but not cleared, and a progress dialog is
					// shown before the upload.
					pUpload2.photoIndex = photoIndex;		

					CustomProgressDialog.showProgress(UserProfileEditActivity.this, false,getString(R.string.manage_user_photo_progress_bar_message));		
					uploadPhoto(pUpload2);

				} else {
					photoPending = false;
					FragmentManager fm = getSupportFragmentManager();
					photoFragment = ManageUserPhotoFragment.newInstance(false);
					fm.beginTransaction().replace(R.id.activity_edit_user_main_container, photoFragment).commit();

					DialogUtils.showAlert(getString(R.string.unsupported_file_type_image_title), getString(R.string.unsupported_file_type_image_description),				
							getString(R.string.button_ok), UserProfileEditActivity.this);
				}				
			} else {
				photoPending = false;
				FragmentManager fm = getSupportFragmentManager();
				photoFragment = ManageUserPhotoFragment.newInstance(false);
				fm.beginTransaction().replace(R.id.activity_edit_user_main_container, photoFragment).commit();
			}	

			break;
		default:

			Logger.logError("UserProfileEditActivity","Unhandled user photo selection");
			photoPending = false;
			break;
		}
	}

	public void uploadPhoto(PhotoUpload pUpload) {
		// Goes through ApiClient.getInstance() rather than the apiClient field; both callbacks
		// receive this activity.
		ApiClient.getInstance().uploadPhoto("UserProfileEditActivity", new PhotoUploadCallback(UserProfileEditActivity.this),new PhotoUploadErrorCallback(UserProfileEditActivity.this),pUpload);
	}

	public void deleteRecursively(File folder) {
		// Only direct children are deleted, then the folder itself. File.delete returns false
		// instead of throwing, and a directory that still holds entries is not removed.
		if (folder.isDirectory()) {
			File[] files = folder.listFiles();
			for(File child:files){
				child.delete();        
			}
		}
		folder.delete();
	}

	@Override
	public void onBackPressed() {
		// profileFragment is non-null here because onCreate calls showProfileFragment. When the
		// menu fragment is on screen, back works as usual; otherwise the back stack is popped and
		// the menu fragment is put back.
		if (profileFragment.isVisible() && profileFragment.isAdded()) {
			super.onBackPressed();
		} else {
			getSupportFragmentManager().popBackStack();
			showProfileFragment();
		}
	}
}
