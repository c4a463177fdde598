/*
 * Handles a failed password recovery request. The shared progress dialog is closed, then
 * ApiClient.getErrorAlert maps the error into a title, message and button label that are shown
 * over the recovery screen.
 */
package nl.welnotro.ui.activities;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class PasswordRecoveryErrorListener implements Response.ErrorListener
{
   final PasswordRecoveryActivity activity;
   
   PasswordRecoveryErrorListener(PasswordRecoveryActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void onErrorResponse(VolleyError error)
   {
      CustomProgressDialog.hideProgress();
      final ErrorAlert alert = ApiClient
            .getErrorAlert(error);
      DialogUtils.showAlert(alert.title, alert.message, alert.buttonText, activity);
   }
}
