/*
 * Cancel button handler for a single outbox message dialog; it dismisses the dialog and does
 * nothing with the activity.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class ViewSingleOutboxCancelListener implements DialogInterface.OnClickListener {

    final ViewSingleOutboxMessage activity;

    ViewSingleOutboxCancelListener(ViewSingleOutboxMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
