package nl.welnotro.ui.activities;

import android.content.Intent;

import com.a.a.x;
import com.valraro.framework.core.alert.AlertHelper;

import nl.welnotro.R;
import nl.welnotro.net.pojo.CheckEmail;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.ui.views.CustomProgressDialog;

class RegisterEmailResponseHandler implements x<CheckEmail> {
    final RegisterPage1Activity activity;

    RegisterEmailResponseHandler(RegisterPage1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(CheckEmail response) {
        CustomProgressDialog.hideProgress();

        // Both the email check and the alias check must succeed before page two opens.
        if (StatusChecker.isSuccess(response.emailAck) && StatusChecker.isSuccess(response.aliasAck)) {
            Intent intent = new Intent(activity, RegisterPage2Activity.class);
            com.google.a.j gson = new com.google.a.j();
            // The user travels to page two as a string made by j, under the "user" extra.
            String param = gson.a(activity.user);
            intent.putExtra("user", param);

            activity.startActivity(intent);

        }
        else {
            // When both checks fail, the email message is shown; the alias message appears only if
            // the email check passed.
            String msg = "";
            if (!StatusChecker.isSuccess(response.emailAck)) msg = response.emailMessage;
            else if (!StatusChecker.isSuccess(response.aliasAck)) msg = response.aliasMessage;
            AlertHelper.showAlert(activity.getString(R.string.register_alert_title_register_failed), msg,
                    activity.getString(R.string.button_ok), activity);
        }
    }
}
