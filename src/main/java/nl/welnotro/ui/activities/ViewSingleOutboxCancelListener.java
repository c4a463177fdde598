package nl.welnotro.ui.activities;

import android.content.DialogInterface;

/**
 * Closes the dialog for any button; nothing else happens.
 */
class ViewSingleOutboxCancelListener implements DialogInterface.OnClickListener {

    final ViewSingleOutboxMessage message;

    ViewSingleOutboxCancelListener(ViewSingleOutboxMessage message) {
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
