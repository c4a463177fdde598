/*
 * Confirm handler for deleting an inbox message: it shows a deleting progress dialog and asks the
 * API client to delete the activity's mailId, passing success and error callbacks that reach the
 * activity through this listener.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

import nl.welnotro.R;
import nl.welnotro.ui.views.CustomProgressDialog;

class ViewMessageDeleteConfirmListener implements DialogInterface.OnClickListener {

    final ViewMessageActivity activity;

    ViewMessageDeleteConfirmListener(ViewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CustomProgressDialog.showProgress(activity, false, activity.getString(R.string.messaging_deleting_progressbar_message));

        activity.apiClient.deleteInboxMessage("Send_message_request", activity.mailId,
                new ViewMessageDeleteSuccessCallback(this),
                new ViewMessageDeleteErrorCallback(this)
        );
    }
}
