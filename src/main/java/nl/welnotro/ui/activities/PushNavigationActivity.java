/*
 * Abstract base for screens that show push notification alerts while in front. It owns one
 * broadcast receiver built with this activity, and subclasses register and unregister it around
 * their visible lifetime. Subclasses implement the chat, message and wink dialogs.
 */
package nl.welnotro.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.v7.app.ActionBarActivity;

/**
 * Base activity for showing push notification alerts to the user. User can 
 * choose what to do with the notification.
 */
public abstract class PushNavigationActivity extends ActionBarActivity {

	/**
	 * Final, so the instance a subclass registers in onResume is the same one it unregisters in
	 * onPause.
	 */
	protected final BroadcastReceiver pushReceiver = new PushEventReceiver(this);

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Show dialog for showing the chat message and navigate to user chat. 
	 * @param intent
	 */


	protected abstract void showChatAlert(Intent intent);

	/**
	 * Show dialog for message and navigate to messages
	 * @param intent
	 */

	protected abstract void showMessageAlert(Intent intent);

	/**
	 * Show dialog for wink notification
	 * @param intent
	 */

	protected abstract void showWinkAlert(Intent intent);

}
