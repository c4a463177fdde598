/*
 * Dialog button handler for the profile edit screen. A click only dismisses the dialog and leaves
 * the screen open.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class UserProfileEditDismissListener implements DialogInterface.OnClickListener {
    final UserProfileEditActivity activity;

    UserProfileEditDismissListener(UserProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
