/*
 * Error handler for loading outbox messages: it shows an alert built by the API client from the
 * Volley error, then hides the progress dialog, leaving the shown list and page state as they are.
 */
package nl.welnotro.ui.activities;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class ViewOutboxMessagesLoadErrorCallback implements com.android.volley.Response.ErrorListener {

    final ViewOutboxMessagesActivity activity;

    ViewOutboxMessagesLoadErrorCallback(ViewOutboxMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        ErrorAlert errorAlert = activity.apiClient.getErrorAlert(volleyError);
        DialogUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, activity);
        CustomProgressDialog.hideProgress();
    }
}
