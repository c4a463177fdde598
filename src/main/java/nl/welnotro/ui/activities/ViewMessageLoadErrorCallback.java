/*
 * Error handler for loading a single inbox message: it hides the progress dialog, then shows an
 * alert whose title, message and button text come from the API client's reading of the Volley
 * error.
 */
package nl.welnotro.ui.activities;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class ViewMessageLoadErrorCallback implements com.android.volley.Response.ErrorListener {

    final ViewMessageActivity activity;

    ViewMessageLoadErrorCallback(ViewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        CustomProgressDialog.hideProgress();
        ErrorAlert errorAlert = activity.apiClient.getErrorAlert(volleyError);
        DialogUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, activity);
    }
}
