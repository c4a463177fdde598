/*
 * Error handler for the inbox delete request; it reaches the activity through the confirm listener
 * that created it, hides the progress dialog and shows an alert built by the API client from the
 * Volley error.
 */
package nl.welnotro.ui.activities;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class ViewMessageDeleteErrorCallback implements com.android.volley.Response.ErrorListener {

    final ViewMessageDeleteConfirmListener listener;

    ViewMessageDeleteErrorCallback(ViewMessageDeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        CustomProgressDialog.hideProgress();
        ErrorAlert errorAlert = listener.activity.apiClient.getErrorAlert(volleyError);
        DialogUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, listener.activity);
    }
}
