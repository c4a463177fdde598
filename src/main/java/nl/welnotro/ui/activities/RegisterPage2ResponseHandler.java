/*
 * Volley success callback for the registration request sent from page two. After hiding the
 * progress dialog, it opens page three when StatusChecker accepts the ack. Otherwise it shows the
 * server's message in an alert.
 */
package nl.welnotro.ui.activities;

import android.content.Intent;

import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.UserRegistration;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.ui.views.CustomProgressDialog;

class RegisterPage2ResponseHandler implements Response.Listener<UserRegistration> {
    final RegisterPage2Activity activity;

    RegisterPage2ResponseHandler(RegisterPage2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(UserRegistration userRegistration) {
        CustomProgressDialog.hideProgress();

        if (StatusChecker.isSuccess(userRegistration.ack)) {
            // Page two is not finished, so back from page three returns to it.
            Intent page3 = new Intent(activity, RegisterPage3Activity.class);
            activity.startActivity(page3);
        } else {
            // The alert body is the server's message exactly as received, with the shared OK label
            // on the button.
            DialogUtils.showAlert(activity.getString(R.string.login_alert_title_login_failed), userRegistration.message,
                    activity.getString(R.string.button_ok), activity);
        }
    }
}
