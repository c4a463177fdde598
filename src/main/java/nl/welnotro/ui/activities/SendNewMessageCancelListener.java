/*
 * Dialog button handler for the new-message screen. A click only dismisses the dialog and keeps
 * the screen open.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class SendNewMessageCancelListener implements DialogInterface.OnClickListener {
    final SendNewMessageActivity activity;

    SendNewMessageCancelListener(SendNewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
