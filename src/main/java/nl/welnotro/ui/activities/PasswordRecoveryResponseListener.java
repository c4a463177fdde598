/*
 * Shows the result of a password recovery request after closing the progress dialog. The ack
 * decides between a success title and a failure title; in both cases the server's message and an
 * OK button are shown.
 */
package nl.welnotro.ui.activities;

import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.PasswordRecovery;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.ui.views.CustomProgressDialog;

class PasswordRecoveryResponseListener implements
      Response.Listener<PasswordRecovery>
{
   final PasswordRecoveryActivity activity;
   
   PasswordRecoveryResponseListener(PasswordRecoveryActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void onResponse(PasswordRecovery response)
   {
      CustomProgressDialog.hideProgress();
      
      if (StatusChecker.isSuccess(response.ack))
      {
         // Success uses showAlert(activity, ...), whose activity argument comes first, unlike
         // the title-first showAlert's.
         DialogUtils.showAlert(
               activity,
               activity.getString(R.string.password_recovery_alert_title_sucess),
               response.message,
               activity.getString(R.string.button_ok));
      }
      else
      {
         // Any ack that StatusChecker does not count as success lands here, with the failure title
         // and the server's own message text.
         DialogUtils.showAlert(
               activity.getString(R.string.password_recovery_alert_title_failure),
               response.message,
               activity.getString(R.string.button_ok),
               activity);
      }
   }
}
