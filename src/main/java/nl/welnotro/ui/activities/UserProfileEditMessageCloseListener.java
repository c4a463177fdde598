/*
 * Click handler for dialogs of UserProfileEditActivity. It keeps the activity it was built with,
 * but its only action is to dismiss the dialog handed to onClick, whatever the value of which.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

/**
 * Dialog button handler that just closes its dialog, whichever button was pressed.
 */
class UserProfileEditMessageCloseListener implements DialogInterface.OnClickListener {

    final UserProfileEditActivity activity;

    UserProfileEditMessageCloseListener(UserProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
