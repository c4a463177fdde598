/*
 * Volley success side of the wink request. It always closes the progress dialog that
 * SendWinkClickListener opened. It then shows the server's message under a success or a failure
 * title, reaching the activity through the parent listener.
 */
package nl.welnotro.ui.activities;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.net.pojo.EmptyResponse;
import nl.welnotro.ui.views.CustomProgressDialog;

class SendWinkResponseCallback implements com.android.volley.Response.Listener<EmptyResponse> {

    final SendWinkClickListener parentListener;

    SendWinkResponseCallback(final SendWinkClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onResponse(final EmptyResponse response) {
        CustomProgressDialog.hideProgress();
        // A response arriving here does not by itself mean success; the ack field decides which
        // alert title the message gets.
        if (StatusChecker.isSuccess(response.ack)) {
            DialogUtils.showAlert(
                    parentListener.activity.getString(R.string.user_profile_send_wink_alert_title_success),
                    response.message,
                    parentListener.activity.getString(R.string.button_ok), parentListener.activity
            );
        } else {
            DialogUtils.showAlert(
                    parentListener.activity.getString(R.string.user_profile_send_wink_alert_title_failure),
                    response.message,
                    parentListener.activity.getString(R.string.button_ok), parentListener.activity
            );
        }
    }
}
