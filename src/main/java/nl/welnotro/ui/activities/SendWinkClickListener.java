/*
 * Dialog button handler that sends a wink to the profile's user. It shows a progress dialog, then
 * fires the request with a response callback and an error listener. Both of those close the
 * progress dialog.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

import nl.welnotro.R;
import nl.welnotro.ui.views.CustomProgressDialog;

class SendWinkClickListener implements DialogInterface.OnClickListener {

    final KnuzUserProfileActivity activity;

    SendWinkClickListener(final KnuzUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Show the progress bar
        CustomProgressDialog.showProgress(activity, false,
                activity.getString(R.string.user_profile_send_wink_progressbar_message));

        final SendWinkResponseCallback sendWinkResponseCallback = new SendWinkResponseCallback(this);
        final SendWinkErrorListener sendWinkErrorListener = new SendWinkErrorListener(this);

        // The request tag "KnuzUserProfileActivity_request" lets the activity cancel this call by
        // tag; activity.userId names the receiver.
        activity.apiClient.sendWink("KnuzUserProfileActivity_request",
                activity.userId, sendWinkResponseCallback, sendWinkErrorListener
        );
    }
}
