/*
 * Handles a failed statistics request by closing the progress dialog. The Volley error is turned
 * into an alert via ApiClient.getErrorAlert, and its title, message and button are shown over the
 * statistics screen.
 */
package nl.welnotro.ui.activities;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class UserStatisticsErrorListener implements Response.ErrorListener
{
    final KnuzUserProfileStatisticsActivity activity;
    
    UserStatisticsErrorListener(KnuzUserProfileStatisticsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(VolleyError error)
    {
        CustomProgressDialog.hideProgress();
        ErrorAlert alert = ApiClient.getErrorAlert(error);
        DialogUtils.showAlert(alert.title, alert.message, alert.buttonText, activity);
    }
}
