/*
 * Handles a failed profile request by closing the shared progress dialog. It then shows, over the
 * profile screen, the title, message and button text that ApiClient.getErrorAlert derives from the
 * Volley error.
 */
package nl.welnotro.ui.activities;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class UserProfileErrorListener implements Response.ErrorListener
{
    final KnuzUserProfileActivity activity;
    
    UserProfileErrorListener(KnuzUserProfileActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(VolleyError error)
    {
        CustomProgressDialog.hideProgress();
        
        final ErrorAlert alert = ApiClient.getErrorAlert(error);
        DialogUtils.showAlert(alert.title, alert.message, alert.buttonText, activity);
    }
}
