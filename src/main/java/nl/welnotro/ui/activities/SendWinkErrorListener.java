package nl.welnotro.ui.activities;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

class SendWinkErrorListener implements com.android.volley.Response.ErrorListener {

    final SendWinkClickListener parentListener;

    SendWinkErrorListener(final SendWinkClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        // Hides the progress shown by SendWinkClickListener. The title, message and buttonText then fill
        // the title, message and button positions of the alert.
        CustomProgressDialog.hideProgress();
        final RequestSettings requestSettings = ApiClient.getErrorAlert(error);
        DialogUtils.showAlert(requestSettings.title, requestSettings.message, requestSettings.buttonText,
                parentListener.activity);
    }

}
