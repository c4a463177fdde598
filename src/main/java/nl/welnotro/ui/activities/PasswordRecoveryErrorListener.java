package nl.welnotro.ui.activities;

import com.a.a.ac;
import com.a.a.w;
import com.valraro.framework.core.dialog.DialogUtil;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Shows a failed recovery request as an alert.
 */
class PasswordRecoveryErrorListener implements w
{
   final PasswordRecoveryActivity activity;
   
   PasswordRecoveryErrorListener(PasswordRecoveryActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void a(ac error)
   {
      // Close the progress before the alert appears.
      CustomProgressDialog.hideProgress();
      final RequestSettings alert = ApiClient
            .getErrorAlert(error);
      // The alert fields fill showAlert's title, message and button.
      DialogUtil.showAlert(alert.baseUrl, alert.path, alert.token, activity);
   }
}
