/*
 * Dismisses the clicked dialog and nothing else; the held outbox activity is not read.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class ViewOutboxDismissListener implements DialogInterface.OnClickListener {

    final ViewOutboxMessagesActivity activity;

    ViewOutboxDismissListener(ViewOutboxMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
