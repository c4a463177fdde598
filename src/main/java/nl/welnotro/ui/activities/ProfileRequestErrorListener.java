/*
 * Error handler for a request started by an AddFavoriteConfirmListener. It closes the progress
 * dialog and shows the alert from ApiClient.getErrorAlert over the profile activity, reached
 * through that owner.
 */
package nl.welnotro.ui.activities;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class ProfileRequestErrorListener implements Response.ErrorListener
{
    final AddFavoriteConfirmListener owner;
    
    ProfileRequestErrorListener(AddFavoriteConfirmListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onErrorResponse(VolleyError error)
    {
        CustomProgressDialog.hideProgress();
        final ErrorAlert alert = ApiClient.getErrorAlert(error);
        DialogUtils.showAlert(alert.title, alert.message, alert.buttonText, owner.knuzUserProfileActivity);
    }
}
