package nl.welnotro.ui.activities;

import com.a.a.ac;
import com.a.a.w;
import com.valraro.framework.core.dialog.DialogUtil;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Shows a failed statistics request as an alert.
 */
class UserStatisticsErrorListener implements w
{
    final KnuzUserProfileStatisticsActivity activity;
    
    UserStatisticsErrorListener(KnuzUserProfileStatisticsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void a(ac error)
    {
        // Hide the progress before the alert is shown.
        CustomProgressDialog.hideProgress();
        // The alert fields map to showAlert's title, message and button.
        RequestSettings alert = ApiClient.getErrorAlert(error);
        DialogUtil.showAlert(alert.baseUrl, alert.path, alert.token, activity);
    }
}
