/*
 * Dialog button handler that only dismisses the dialog; the outbox activity it holds is not
 * touched by the click.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class ViewOutboxAlertDismissListener implements DialogInterface.OnClickListener {

    final ViewOutboxMessagesActivity activity;

    ViewOutboxAlertDismissListener(ViewOutboxMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
