/*
 * Confirm handler for deleting a sent message: it shows a deleting progress dialog and calls the
 * API client's outbox delete for the activity's mailId, passing callbacks that hold this listener
 * so they can reach the activity.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

import nl.welnotro.R;
import nl.welnotro.ui.views.CustomProgressDialog;

class ViewSingleOutboxDeleteConfirmListener implements DialogInterface.OnClickListener {

    final ViewSingleOutboxMessage activity;

    ViewSingleOutboxDeleteConfirmListener(ViewSingleOutboxMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CustomProgressDialog.showProgress(activity, false, activity.getString(R.string.messaging_deleting_progressbar_message));

        activity.apiClient.deleteOutboxMessage("Send_message_request", activity.mailId,
                new ViewSingleOutboxDeleteSuccessCallback(this),
                new ViewSingleOutboxDeleteErrorCallback(this)
        );
    }
}
