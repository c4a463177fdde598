package nl.welnotro.ui.activities;

import com.a.a.ac;
import com.a.a.w;
import com.valraro.framework.core.dialog.DialogUtil;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Turns a failed profile request into an alert.
 */
class UserProfileErrorListener implements w
{
    final KnuzUserProfileActivity activity;
    
    UserProfileErrorListener(KnuzUserProfileActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void a(ac error)
    {
        // Close the progress before the alert so the two never overlap.
        CustomProgressDialog.hideProgress();
        
        // The alert fields fill showAlert's title, message and button positions.
        final RequestSettings alert = ApiClient.getErrorAlert(error);
        DialogUtil.showAlert(alert.baseUrl, alert.path, alert.token, activity);
    }
}
