/*
 * Shows one user photo full screen from a URL passed as an intent extra. onCreate reads the extra,
 * finds the image view and loads the photo with Picasso, with a progress dialog shown during
 * loading. Push alerts arrive through the inherited receiver, registered in onResume and
 * unregistered in onPause, and are shown as dialogs. The chat and messages dialogs offer to
 * navigate away.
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

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Activity to view a single full bigger size user photo.
 */
public class PhotoViewerActivity extends PushNavigationActivity {

	/**
	 * Null when the launch intent has no extras; loadPhoto then skips loading.
	 */
	private String imageUrl;
	private ImageView photoView;
	/**
	 * Kept as a field so onPause can cancel Picasso work bound to this exact target object.
	 */
	private com.squareup.picasso.Target imageTarget =  new PhotoViewerCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_viewer);

		//Extract params
		Bundle extras = getIntent().getExtras();
		if ( extras != null ) {
			// Read from the extra "user_photos_image_url".
			imageUrl = extras.getString("user_photos_image_url");
		}

		// The view must be found before loadPhoto, which loads into it.
		photoView = (ImageView)findViewById(R.id.large_user_photo_imageview);
		loadPhoto();
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_header));
		getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Knuz</Font>"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up goes to the parent declared for this activity, in the same task.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Cancels only requests made against imageTarget.
		com.squareup.picasso.Picasso.with(this).cancelRequest(imageTarget);

		// Must balance the registerReceiver in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(pushReceiver);

	}

	/*
	 * (non-Javadoc)
	 * @see nl.welnotro.ui.activities.PushNavigationActivity#showChatAlert(android.content.Intent)
	 */
	@Override
	protected void showChatAlert(Intent intent) {
		//Obtain user details
		String userId = intent.getExtras().getString("userId");
		// The sender's id and name go to the Read button's listener, which can open that chat.
		String username = intent.getExtras().getString("username");
		String alert = intent.getExtras().getString("alert");

		//Show dialog with message and options.
		new AlertDialog.Builder(PhotoViewerActivity.this).setTitle(
				getString(R.string.push_notification_chat_message_alert_title))
				.setMessage(alert).setPositiveButton(
						R.string.push_notification_chat_message_alert_button_read, 
						new PhotoViewerOpenChatListener(this, userId, username))
						.setNegativeButton(R.string.push_notification_chat_message_alert_button_close,
								new PhotoViewerDismissListener(this))
								.show();

	}

	/*
	 * (non-Javadoc)
	 * @see nl.welnotro.ui.activities.PushNavigationActivity#showMessageAlert(android.content.Intent)
	 */
	@Override
	protected void showMessageAlert(Intent intent) {
		String alert = intent.getExtras().getString("alert");
		String message = Html.fromHtml(alert).toString();

		// Always offers both choices; this screen has no message list to refresh in place.
		new AlertDialog.Builder(PhotoViewerActivity.this)
		.setTitle(R.string.push_notification_message_alert_title)
		.setMessage(message)
		.setPositiveButton(
				R.string.push_notification_chat_message_alert_button_read, 
				new PhotoViewerOpenMessagesListener(this))
				.setNegativeButton(R.string.push_notification_chat_message_alert_button_close,
						new PhotoViewerCancelListener(this))
						.show();

	}

	/* (non-Javadoc)
	 * @see nl.welnotro.ui.activities.PushNavigationActivity#showWinkAlert(android.content.Intent)
	 */
	@Override
	protected void showWinkAlert(Intent intent) {
		// An empty or missing alert text shows no dialog.
		if(!TextUtils.isEmpty(intent.getExtras().getString("alert"))){
			String alert = intent.getExtras().getString("alert");

			DialogUtils.showAlert(getString(R.string.push_notification_wink_alert_title),
					alert, 
					getString(R.string.push_notification_chat_message_alert_button_close), 
					PhotoViewerActivity.this);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onResume()
	 */
	@Override
	public void onResume() {
		// Registered here and removed in onPause, so alerts only arrive while the screen is in
		// front.
		super.onResume();

		// Receive push chat messages.
		registerReceiver(pushReceiver, new IntentFilter(
				"nl.welnotro.pushnotification.DISPLAY_CHAT"));
	}

	/**
	 * Load image.
	 */
	private void loadPhoto() {
		// Progress is shown before the URL check, so the else branch must hide it again.
		CustomProgressDialog.showProgress(this, true, 
				getString(R.string.profile_progressbar_view_profile_message));
		//Load large image
		if ( imageUrl != null && ! TextUtils.isEmpty(imageUrl.trim())  ) { 
			// The image is fitted and center-cropped to the view, with a placeholder drawable on
			// error; completion is reported to PhotoViewerLoadCallback.
			com.squareup.picasso.Picasso.with(this)
			.load(imageUrl)
			.fit()
			.centerCrop()
			.error(R.drawable.bg_no_photo)
			.into(photoView, new PhotoViewerLoadCallback(this));
		} else {
			// A null or blank URL, e.g. "  " trimmed to empty, loads nothing and clears the
			// progress at once.
			CustomProgressDialog.hideProgress();
		}
	}


}
