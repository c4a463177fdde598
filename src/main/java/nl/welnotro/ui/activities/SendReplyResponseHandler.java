package nl.welnotro.ui.activities;

import com.a.a.x;
import com.valraro.framework.core.alert.AlertHelper;

import nl.welnotro.R;
import nl.welnotro.net.pojo.SendResponse;
import nl.welnotro.ui.views.CustomProgressDialog;

class SendReplyResponseHandler implements x<SendResponse> {
    final SendReplyActivity activity;

    SendReplyResponseHandler(SendReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(SendResponse s) {
        CustomProgressDialog.hideProgress();
        // Only an exact, case-sensitive "failure" ack shows the failure dialog; a null or other
        // ack shows success.
        if (s.ack != null && s.ack.equals("failure"))
            AlertHelper.showMessageDialog(activity, activity.getString(R.string.message_send_failure), s.message, activity.getString(R.string.message_accept_label));
        else
            AlertHelper.showMessageDialog(activity, activity.getString(R.string.message_view_outbox_header_title), activity.getString(R.string.message_send_succes), activity.getString(R.string.message_accept_label));
    }
}
