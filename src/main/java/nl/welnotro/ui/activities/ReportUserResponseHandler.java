/*
 * Volley success callback for the abuse report, run after the progress dialog is hidden. An
 * accepted ack shows a confirm dialog whose OK button finishes the screen through
 * ReportUserFinishListener. Any other ack shows a plain alert and leaves the screen open for
 * another attempt.
 */
package nl.welnotro.ui.activities;

import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.EmptyResponse;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.ui.views.CustomProgressDialog;

class ReportUserResponseHandler implements Response.Listener<EmptyResponse> {
    final ReportUserActivity activity;

    ReportUserResponseHandler(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(EmptyResponse emptyResponse) {
        CustomProgressDialog.hideProgress();

        if (StatusChecker.isSuccess(emptyResponse.ack)) {
            // Both outcomes display the server's message field as the dialog body.
            DialogUtils.showConfirm(activity.getString(R.string.report_abuse_alert_title_sucess), emptyResponse.message, null,
                    activity.getString(R.string.button_ok), new ReportUserFinishListener(this), activity);
        }
        else {
            DialogUtils.showAlert(activity.getString(R.string.report_abuse_alert_title_failure), emptyResponse.message,
                    activity.getString(R.string.button_ok), activity);
        }
    }
}
