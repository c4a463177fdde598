package nl.welnotro.ui.activities;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

class SendReplyLoadErrorHandler implements Response.ErrorListener {
    final SendReplyActivity activity;

    SendReplyLoadErrorHandler(SendReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError err) {
        CustomProgressDialog.hideProgress();
        RequestSettings settings = ApiClient.getErrorAlert(err);
        // Passes title, message and buttonText in the title, message and button positions showAlert
        // takes elsewhere.
        DialogUtils.showAlert(settings.title, settings.message, settings.buttonText, activity);
    }
}
