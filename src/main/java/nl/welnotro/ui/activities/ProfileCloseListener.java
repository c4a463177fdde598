/*
 * Dialog button handler for the user profile screen that dismisses its dialog for any button
 * pressed.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class ProfileCloseListener implements DialogInterface.OnClickListener {

    final KnuzUserProfileActivity activity;

    ProfileCloseListener(final KnuzUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
