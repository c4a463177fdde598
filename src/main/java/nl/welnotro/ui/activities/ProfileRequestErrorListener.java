package nl.welnotro.ui.activities;

import com.a.a.ac;
import com.a.a.w;
import com.valraro.framework.core.dialog.DialogUtil;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Shows the server or network error for a profile request as an alert over the owner's activity.
 */
class ProfileRequestErrorListener implements w
{
    final ProfileRequestHost owner;
    
    ProfileRequestErrorListener(ProfileRequestHost owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void a(ac error)
    {
        // Hide the progress first so the spinner never stays under the alert.
        CustomProgressDialog.hideProgress();
        // The alert fields fill the title, message and button positions in the order showAlert
        // takes them.
        final RequestSettings alert = ApiClient.getErrorAlert(error);
        DialogUtil.showAlert(alert.baseUrl, alert.path, alert.token, owner.activity);
    }
}
