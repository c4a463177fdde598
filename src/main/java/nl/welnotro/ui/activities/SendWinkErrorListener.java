/*
 * Volley error side of the wink request that SendWinkClickListener starts. It reaches the profile
 * activity through that listener to host the alert built from the error.
 */
package nl.welnotro.ui.activities;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class SendWinkErrorListener implements com.android.volley.Response.ErrorListener {

    final SendWinkClickListener parentListener;

    SendWinkErrorListener(final SendWinkClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        // Hides the progress shown by SendWinkClickListener.
        CustomProgressDialog.hideProgress();
        final ErrorAlert alert = ApiClient.getErrorAlert(error);
        DialogUtils.showAlert(alert.title, alert.message, alert.buttonText,
                parentListener.activity);
    }

}
