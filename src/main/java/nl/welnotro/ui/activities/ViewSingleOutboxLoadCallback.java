/*
 * Fills the single sent-message view from the server response, or shows a server error alert when
 * the response acknowledges failure; the progress dialog is hidden in either case.
 */
package nl.welnotro.ui.activities;

import android.text.Html;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.MessageResponse;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.util.DateUtils;

class ViewSingleOutboxLoadCallback implements com.android.volley.Response.Listener<MessageResponse> {

    final ViewSingleOutboxMessage activity;

    ViewSingleOutboxLoadCallback(ViewSingleOutboxMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(MessageResponse messageResponse) {

        // A null ack counts as success, so the fields are filled.
        if (messageResponse.ack != null && messageResponse.ack.equals("failure")) {
            DialogUtils.showAlert(activity.getString(R.string.common_alert_title_server_error),
                    messageResponse.message, "Ok", activity);
        } else {
            // Unlike the inbox view, these fields are set without blank checks, so blank values
            // replace whatever the views held.
            activity.fromView.setText(messageResponse.nickname);
            activity.timeAndDateView.setText(DateUtils.toDisplayDate(messageResponse.date));
            activity.subjectView.setText(messageResponse.title);
            activity.contentView.setText(Html.fromHtml(messageResponse.body));
        }
        CustomProgressDialog.hideProgress();
    }
}
