/*
 * Volley success callback for the email and alias check on the first registration page. If
 * StatusChecker accepts both acknowledgements, it serializes the activity's user to JSON and opens
 * page two with it. Otherwise it shows an alert with the server's message for the check that
 * failed.
 */
package nl.welnotro.ui.activities;

import android.content.Intent;

import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.CheckEmail;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.ui.views.CustomProgressDialog;

class RegisterEmailResponseHandler implements Response.Listener<CheckEmail> {
    final RegisterPage1Activity activity;

    RegisterEmailResponseHandler(RegisterPage1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(CheckEmail response) {
        // Hidden before branching so the spinner disappears on both the success and the failure
        // path.
        CustomProgressDialog.hideProgress();

        if (StatusChecker.isSuccess(response.emailAck) && StatusChecker.isSuccess(response.aliasAck)) {
            Intent intent = new Intent(activity, RegisterPage2Activity.class);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // The user travels to page two as a string made by Gson, under the "user" extra.
            String param = gson.toJson(activity.user);
            intent.putExtra("user", param);

            activity.startActivity(intent);

        }
        else {
            // The email check wins: when both acknowledgements fail, only emailMessage is shown.
            // The alias message appears only when the email passed.
            String msg = "";
            if (!StatusChecker.isSuccess(response.emailAck)) msg = response.emailMessage;
            else if (!StatusChecker.isSuccess(response.aliasAck)) msg = response.aliasMessage;
            DialogUtils.showAlert(activity.getString(R.string.register_alert_title_register_failed), msg,
                    activity.getString(R.string.button_ok), activity);
        }
    }
}
