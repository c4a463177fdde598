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
    public void onResponse(MessageResponse s) {
        // A null ack counts as success; on "failure" every field is left unchanged and nothing is
        // shown.
        if (s.ack == null || !s.ack.equals("failure")) {
            activity.replyMessage = s;
            activity.recipientView.setText(s.nickname);
            activity.subjectView.setText(s.title);
            activity.contentView.setText(Html.fromHtml(s.body));
            activity.fillReplyFields(s);
        }
        // Runs on both paths, so the progress dialog closes whether or not the message loaded.
        CustomProgressDialog.hideProgress();
    }
}
