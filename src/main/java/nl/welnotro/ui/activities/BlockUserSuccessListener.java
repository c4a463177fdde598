/*
 * Reloads the profile when the block-success dialog is clicked, reaching the activity through the
 * response listener and then that listener's confirm listener.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class BlockUserSuccessListener implements DialogInterface.OnClickListener {

	BlockUserSuccessListener(BlockUserResponseListener responselistener) {
		responseListener = responselistener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		responseListener.confirmListener.knuzUserProfileActivity.loadUser();
	}

	final BlockUserResponseListener responseListener;
}
