/*
 * Volley error callback for gallery requests: it closes the shared progress dialog, turns the
 * error into an alert and shows that alert on the gallery activity.
 */
package nl.welnotro.ui.activities;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class PhotoGalleryErrorListener implements com.android.volley.Response.ErrorListener {

    final KnuzUserPhotoGalleryActivity activity;

    PhotoGalleryErrorListener(final KnuzUserPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        CustomProgressDialog.hideProgress();
        // ApiClient builds the title, message and button text from the Volley error, so this class
        // needs no per-error logic.
        final ErrorAlert alert = ApiClient.getErrorAlert(error);
        DialogUtils.showAlert(alert.title, alert.message, alert.buttonText,
                activity);
    }
}
