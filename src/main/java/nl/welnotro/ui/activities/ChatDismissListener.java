/*
 * Dialog click listener that closes the dialog it was clicked in and takes no other action.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class ChatDismissListener implements DialogInterface.OnClickListener {

	final ChatActivity chatActivity;

	ChatDismissListener(ChatActivity chatactivity) {
		chatActivity = chatactivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
