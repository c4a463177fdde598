/*
 * Dialog button handler for the new-message screen. A click only closes its dialog and leaves the
 * screen untouched.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class SendNewMessageDismissListener implements DialogInterface.OnClickListener {
    final SendNewMessageActivity activity;

    SendNewMessageDismissListener(SendNewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
