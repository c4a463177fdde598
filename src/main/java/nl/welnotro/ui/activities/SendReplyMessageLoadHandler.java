/*
 * Volley success callback for loading the message being replied to. Unless ack is exactly
 * "failure", it stores the response, fills the recipient, subject and body views, and lets
 * fillReplyFields prepare the reply.
 */
package nl.welnotro.ui.activities;

import android.text.Html;

import com.android.volley.Response;

import nl.welnotro.net.pojo.MessageResponse;
import nl.welnotro.ui.views.CustomProgressDialog;

class SendReplyMessageLoadHandler implements Response.Listener<MessageResponse> {
    final SendReplyActivity activity;

    SendReplyMessageLoadHandler(SendReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(MessageResponse response) {
        if (response.ack == null || !response.ack.equals("failure")) {
            activity.replyMessage = response;
            activity.recipientView.setText(response.nickname);
            activity.subjectView.setText(response.title);
            // The body arrives as HTML, so Html.fromHtml renders it as styled text instead of
            // showing the tags.
            activity.contentView.setText(Html.fromHtml(response.body));
            activity.fillReplyFields(response);
        }
        // Runs on both paths, so a "failure" ack just hides the progress dialog and leaves the
        // views empty without an alert.
        CustomProgressDialog.hideProgress();
    }
}
