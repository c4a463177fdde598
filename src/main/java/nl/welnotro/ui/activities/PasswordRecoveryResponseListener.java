package nl.welnotro.ui.activities;

import com.a.a.x;
import com.valraro.framework.core.dialog.DialogUtil;

import nl.welnotro.R;
import nl.welnotro.net.pojo.PasswordRecovery;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Reports the result of a password recovery request.
 */
class PasswordRecoveryResponseListener implements
      x<PasswordRecovery>
{
   final PasswordRecoveryActivity activity;
   
   PasswordRecoveryResponseListener(PasswordRecoveryActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void a(PasswordRecovery response)
   {
      // Hidden before either dialog is shown.
      CustomProgressDialog.hideProgress();
      
      if (StatusChecker.isSuccess(response.ack))
      {
         // Success uses showActivityAlert, whose activity argument comes first, unlike
         // showAlert's.
         DialogUtil.showActivityAlert(
               activity,
               activity.getString(R.string.password_recovery_alert_title_sucess),
               response.message,
               activity.getString(R.string.button_ok));
      }
      else
      {
         // Both outcomes show the server's message text.
         DialogUtil.showAlert(
               activity.getString(R.string.password_recovery_alert_title_failure),
               response.message,
               activity.getString(R.string.button_ok),
               activity);
      }
   }
}
