/*
 * Handles the login reply after closing the progress dialog. A successful ack stores the typed
 * email and password, saves the login reply, opens the dashboard and registers for push messages
 * if needed. Any other ack shows the server's message in a login-failed alert.
 */
package nl.welnotro.ui.activities;

import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.log.Logger;
import nl.welnotro.net.pojo.UserLogin;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.ui.views.CustomProgressDialog;

class LoginResponseListener implements Response.Listener<UserLogin>
{
    final LoginActivity activity;
    
    LoginResponseListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(UserLogin response)
    {
        CustomProgressDialog.hideProgress();
        
        if (StatusChecker.isSuccess(response.ack))
        {
            try
            {
                // Email and password are read from the fields when the reply arrives, not when the
                // request was sent.
                final String email = activity.emailEditText.getText().toString();
                final String password = activity.passwordEditText.getText().toString();
                // Any exception while saving is only logged, so login still goes on to saveLogin
                // and the dashboard.
                activity.credentialStore.saveCredentials(email, password);
            }
            catch (Exception e)
            {
                Logger.logError(LoginActivity.TAG,
                        "Error while storing user credentials");
            }
            
            activity.credentialStore.saveLogin(response);
            activity.loadDashboard();
            activity.registerGcmIfNeeded();
        }
        else
        {
            Logger.logError(LoginActivity.TAG, "Login response not succesfull: "
                    + response.ack);
            DialogUtils.showAlert(
                    activity.getString(R.string.login_alert_title_login_failed),
                    response.message,
                    activity.getString(R.string.button_ok),
                    activity);
        }
    }
}
