package nl.welnotro.ui.activities;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

class PhotoGalleryErrorListener implements com.android.volley.Response.ErrorListener {

    final KnuzUserPhotoGalleryActivity activity;

    PhotoGalleryErrorListener(final KnuzUserPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        CustomProgressDialog.hideProgress();
        final RequestSettings requestSettings = ApiClient.getErrorAlert(error);
        // The title, message and buttonText from getErrorAlert go into the positions used elsewhere for
        // the alert title, message and button text.
        DialogUtils.showAlert(requestSettings.title, requestSettings.message, requestSettings.buttonText,
                activity);
    }
}
