/*
 * Dialog button handler for the reply screen. A click only closes its dialog and changes nothing
 * else.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class SendReplyDismissListener implements DialogInterface.OnClickListener {
    final SendReplyActivity activity;

    SendReplyDismissListener(SendReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
