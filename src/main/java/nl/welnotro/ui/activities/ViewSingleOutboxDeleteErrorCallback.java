/*
 * Error handler for the outbox delete request; through the confirm listener it reaches the
 * activity, hides the progress dialog and shows an alert with the title, message and button text
 * the API client derives from the error.
 */
package nl.welnotro.ui.activities;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class ViewSingleOutboxDeleteErrorCallback implements com.android.volley.Response.ErrorListener {

    final ViewSingleOutboxDeleteConfirmListener listener;

    ViewSingleOutboxDeleteErrorCallback(ViewSingleOutboxDeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        CustomProgressDialog.hideProgress();
        ErrorAlert errorAlert = listener.activity.apiClient.getErrorAlert(volleyError);
        DialogUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, listener.activity);
    }
}
