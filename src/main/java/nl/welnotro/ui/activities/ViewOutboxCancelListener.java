/*
 * Cancel button handler for an outbox dialog; it only dismisses the dialog and leaves the activity
 * unchanged.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class ViewOutboxCancelListener implements DialogInterface.OnClickListener {

    final ViewOutboxMessagesActivity activity;

    ViewOutboxCancelListener(ViewOutboxMessagesActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
