/*
 * Volley success callback for sending a new message. It hides the progress dialog, then shows
 * either a failure alert carrying the server's message or a fixed success alert.
 */
package nl.welnotro.ui.activities;

import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.SendResponse;
import nl.welnotro.ui.views.CustomProgressDialog;

class SendNewMessageResponseHandler implements Response.Listener<SendResponse> {
    final SendNewMessageActivity activity;

    SendNewMessageResponseHandler(SendNewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(SendResponse response) {
        CustomProgressDialog.hideProgress();
        // Only an ack exactly equal to "failure" takes the failure branch. A null ack, or any
        // other text such as "FAILURE", is reported as a successful send.
        if (response.ack != null && response.ack.equals("failure"))
            DialogUtils.showAlert(activity, activity.getString(R.string.message_send_failure),
                    response.message, activity.getString(R.string.message_accept_label));
        else
            DialogUtils.showAlert(activity, activity.getString(R.string.message_view_outbox_header_title),
                    activity.getString(R.string.message_send_succes), activity.getString(R.string.message_accept_label));
    }
}
