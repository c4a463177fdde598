package nl.welnotro.ui.activities;

import android.content.DialogInterface;

/**
 * Dialog button handler that just closes its dialog, whichever button was pressed.
 */
class UserProfileEditDismissListener2 implements DialogInterface.OnClickListener {

    final UserProfileEditActivity activity;

    UserProfileEditDismissListener2(UserProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
