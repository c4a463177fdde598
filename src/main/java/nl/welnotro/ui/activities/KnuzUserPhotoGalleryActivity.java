/*
 * Shows up to four profile thumbnails for the user whose id comes in the "user_id" extra, and
 * opens a chosen photo full size in PhotoViewerActivity. onCreate binds the four ImageViews,
 * attaches a tap listener to each and requests the image set through apiClient with the
 * "KnuzUserPhotoGallery_request" tag, which onPause cancels. showThumbnails fills the views from a
 * FourImages result, and openPhoto reads the userImages field to pick the URL for a tapped slot.
 * Push intents received between onResume and onPause become dialogs.
 */
package nl.welnotro.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.GetUserImages;
import nl.welnotro.net.pojo.GetUserImages.FourImages;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.util.PreferenceStore;

/**
 * Displays controls for the thumbnails.
 */

public class KnuzUserPhotoGalleryActivity extends PushNavigationActivity {

	private String userId;

	private PreferenceStore userSession;

	private ImageView photoView1;

	private ImageView photoView2;

	private ImageView photoView3;

	private ImageView photoView4;

	ApiClient apiClient;

	/**
	 * Read by openPhoto but not assigned in this class; while it is null, every tap does nothing.
	 */
	GetUserImages userImages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_user_photo_view);
		apiClient = KnuzApp.getRequestManager();
		userSession = KnuzApp.getPreferences();
		//Pull in the userId
		final Bundle data = getIntent().getExtras();
		if (data != null) {
			// Without extras userId stays null and is still passed to loadUserImages.
			userId = data.getString("user_id");
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Views are bound before the request, so showThumbnails has targets when results arrive.
		bindPhotoViews();
		loadUserImages(userId);

		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_header));
		getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Knuz</Font>"));

	}

	@Override
	public void onPause() {
		super.onPause();

		if (apiClient != null) {
			// Cancels the images request if it is still pending; that request is started only in
			// onCreate, not again on resume.
			apiClient.cancelRequests("KnuzUserPhotoGallery_request");
		}

		unregisterReceiver(pushReceiver);
	}

	/**
	 * Shows a chat push in an alert.
	 */
	@Override
	protected void showChatAlert(Intent intent) {
		final String mUserId = intent.getExtras().getString("userId");
		final String mUserName = intent.getExtras().getString("username");
		final String mPushAlert = intent.getExtras().getString("alert");

		// Read opens a chat with the push's sender through StartChatListener, and Close dismisses
		// the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.push_notification_chat_message_alert_title))
				.setMessage(mPushAlert)
				.setPositiveButton(R.string.push_notification_chat_message_alert_button_read, new StartChatListener(this, mUserId, mUserName))
				.setNegativeButton(R.string.push_notification_chat_message_alert_button_close, new GalleryDismissListener(this));

		builder.show();
	}

	/**
	 * Shows a message push in an alert.
	 */
	@Override
	protected void showMessageAlert(Intent intent) {
		final String mPushMessageAlert = intent.getExtras().getString("alert");

		// Strips the HTML so the dialog shows plain text.
		CharSequence parsedAlert = Html.fromHtml(mPushMessageAlert);
		final String finalAlertText = parsedAlert.toString();

		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(R.string.push_notification_message_alert_title)
				.setMessage(finalAlertText)
				.setPositiveButton(R.string.push_notification_chat_message_alert_button_read, new OpenMessagesListener(this))
				.setNegativeButton(R.string.push_notification_chat_message_alert_button_close, new GalleryDialogDismissListener(this));
		builder.show();
	}

	@Override
	protected void showWinkAlert(Intent intent) {
		// A wink push with no alert text shows nothing.
		if (!TextUtils.isEmpty(intent.getExtras().getString("alert"))){
			String mPushAlert = intent.getExtras().getString("alert");

			DialogUtils.showAlert(getString(R.string.push_notification_wink_alert_title), mPushAlert, getString(R.string.push_notification_chat_message_alert_button_close), this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the unregisterReceiver call in onPause.
		registerReceiver(pushReceiver, new IntentFilter("nl.welnotro.pushnotification.DISPLAY_CHAT"));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		final boolean result;
		switch (item.getItemId()) {
			case android.R.id.home:
				// This ID represents the Home or Up button. In the case of this
				// activity, the Up button is shown. Use NavUtils to allow users
				// to navigate up one level in the application structure.
				NavUtils.navigateUpFromSameTask(this);
				result = true;
				break;

			default:
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	/**
	 * Each view gets its own listener; showThumbnails later makes empty slots unclickable.
	 */
	private void bindPhotoViews() {

		photoView1 = (ImageView) findViewById(R.id.user_profile_photo_image1);
		photoView2 = (ImageView) findViewById(R.id.user_profile_photo_image2);
		photoView3 = (ImageView) findViewById(R.id.user_profile_photo_image3);
		photoView4 = (ImageView) findViewById(R.id.user_profile_photo_image4);

		photoView1.setOnClickListener(new GalleryTabFirstListener(this));

		photoView2.setOnClickListener(new GalleryTabSecondListener(this));

		photoView3.setOnClickListener(new GalleryTabThirdListener(this));

		photoView4.setOnClickListener(new GalleryTabFourthListener(this));

	}

	private void loadUserImages(String userId) {

		// Shows a progress dialog, then requests the image set; the answer goes to
		// UserImagesCallback or PhotoGalleryErrorListener.
		CustomProgressDialog.showProgress(KnuzUserPhotoGalleryActivity.this, false, getString(R.string.dashboard_progressbar_message));

		// Prepare callbacks.
		UserImagesCallback successCallback = new UserImagesCallback(this);

		PhotoGalleryErrorListener errorCallback = new PhotoGalleryErrorListener(this);

		// Make the request.
		apiClient.getUserImages("KnuzUserPhotoGallery_request", successCallback, errorCallback, userId);

	}

	/**
	 * All four slots are handled the same way: a non-empty thumb URL is loaded with Picasso and
	 * fitted to the view; otherwise the view is made unclickable and shows bg_profile_no_photo.
	 * userPhotos itself must not be null.
	 */
	void showThumbnails(FourImages userPhotos) {

		if ((userPhotos.image1 != null && userPhotos.image1.thumb != null && !userPhotos.image1.thumb.isEmpty())) {
			// Appending the current time makes the URL differ on each call, so Picasso's URL-keyed
			// cache is not reused and a changed photo is fetched again.
			String url = userPhotos.image1.thumb + "?time=" + System.currentTimeMillis();
			Picasso.with(KnuzUserPhotoGalleryActivity.this).load(url).fit().into(photoView1);
		} else {
			// Calling setClickable(false) after setOnClickListener stops taps on an empty slot.
			photoView1.setClickable(false);
			photoView1.setImageResource(R.drawable.bg_profile_no_photo);
		}

		if ((userPhotos.image2 != null && userPhotos.image2.thumb != null && !userPhotos.image2.thumb.isEmpty())) {
			String url = userPhotos.image2.thumb + "?time=" + System.currentTimeMillis();
			Picasso.with(KnuzUserPhotoGalleryActivity.this).load(url).fit().into(photoView2);
		} else {
			photoView2.setClickable(false);
			photoView2.setImageResource(R.drawable.bg_profile_no_photo);
		}

		if ((userPhotos.image3 != null && userPhotos.image3.thumb != null && !userPhotos.image3.thumb.isEmpty())) {
			String url = userPhotos.image3.thumb + "?time=" + System.currentTimeMillis();
			Picasso.with(KnuzUserPhotoGalleryActivity.this).load(url).fit().into(photoView3);
		} else {
			photoView3.setClickable(false);
			photoView3.setImageResource(R.drawable.bg_profile_no_photo);
		}
		if ((userPhotos.image4 != null && userPhotos.image4.thumb != null && !userPhotos.image4.thumb.isEmpty())) {
			String url = userPhotos.image4.thumb + "?time=" + System.currentTimeMillis();
			Picasso.with(KnuzUserPhotoGalleryActivity.this).load(url).fit().into(photoView4);
		} else {
			photoView4.setClickable(false);
			photoView4.setImageResource(R.drawable.bg_profile_no_photo);
		}
	}

	/**
	 * i is the slot number from 1 to 4, and any other value is logged. A slot opens only when its
	 * thumb is non-blank, and the viewer gets the main URL when present, otherwise the thumb. When
	 * userImages or its images is null, nothing happens.
	 */
	void openPhoto(int i) {
		Intent intent = new Intent(KnuzUserPhotoGalleryActivity.this, PhotoViewerActivity.class);
		if (userImages != null && userImages.images != null) {
			switch (i) {
				case 1:
					if (userImages.images.image1 != null && userImages.images.image1.thumb != null && !TextUtils.isEmpty(userImages.images.image1.thumb.trim())) {
						// Example: with main blank and thumb set, the thumb URL is passed under
						// user_photos_image_url.
						if (userImages.images.image1.main != null && !TextUtils.isEmpty(userImages.images.image1.main.trim()))
							intent.putExtra("user_photos_image_url", userImages.images.image1.main);
						else
							intent.putExtra("user_photos_image_url", userImages.images.image1.thumb);
						startActivity(intent);
					}
					break;
				case 2:
					if (userImages.images.image2 != null && userImages.images.image2.thumb != null && !TextUtils.isEmpty(userImages.images.image2.thumb.trim())) {
						if (userImages.images.image2.main != null && !TextUtils.isEmpty(userImages.images.image2.main.trim()))
							intent.putExtra("user_photos_image_url", userImages.images.image2.main);
						else
							intent.putExtra("user_photos_image_url", userImages.images.image2.thumb);
						startActivity(intent);
					}
					break;
				case 3:
					if (userImages.images.image3 != null && userImages.images.image3.thumb != null && !TextUtils.isEmpty(userImages.images.image3.thumb.trim())) {
						if (userImages.images.image3.main != null && !TextUtils.isEmpty(userImages.images.image3.main.trim()))
							intent.putExtra("user_photos_image_url", userImages.images.image3.main);
						else
							intent.putExtra("user_photos_image_url", userImages.images.image3.thumb);
						startActivity(intent);
					}
					break;
				case 4:
					if (userImages.images.image4 != null && userImages.images.image4.thumb != null && !TextUtils.isEmpty(userImages.images.image4.thumb.trim())) {
						if (userImages.images.image4.main != null && !TextUtils.isEmpty(userImages.images.image4.main.trim()))
							intent.putExtra("user_photos_image_url", userImages.images.image4.main);
						else
							intent.putExtra("user_photos_image_url", userImages.images.image4.thumb);
						startActivity(intent);
					}
					break;
				default:
					Logger.logError("KnuzUserPhotoGallery", "Unable to show image with id: " + i);
			}
		}
	}
}
