/*
 * Volley error callback for the report request. It hides the progress dialog, asks ApiClient to
 * map the VolleyError to a title, message and button text, and shows them in an alert.
 */
package nl.welnotro.ui.activities;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class ReportUserErrorHandler implements Response.ErrorListener {
    final ReportUserActivity activity;

    ReportUserErrorHandler(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError err) {
        CustomProgressDialog.hideProgress();
        ErrorAlert alert = ApiClient.getErrorAlert(err);
        DialogUtils.showAlert(alert.title, alert.message, alert.buttonText, activity);
    }
}
