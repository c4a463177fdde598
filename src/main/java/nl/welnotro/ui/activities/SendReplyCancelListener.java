/*
 * Dialog button handler for the reply screen. A click only dismisses the dialog and leaves the
 * screen as it was.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class SendReplyCancelListener implements DialogInterface.OnClickListener {
    final SendReplyActivity activity;

    SendReplyCancelListener(SendReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
