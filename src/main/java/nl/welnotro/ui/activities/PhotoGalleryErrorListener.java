package nl.welnotro.ui.activities;

import com.valraro.framework.core.dialogs.Alert;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

class PhotoGalleryErrorListener implements com.a.a.w {

    final KnuzUserPhotoGalleryActivity activity;

    PhotoGalleryErrorListener(final KnuzUserPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final com.a.a.ac error) {
        CustomProgressDialog.hideProgress();
        final RequestSettings requestSettings = ApiClient.getErrorAlert(error);
        // The baseUrl, path and token from getErrorAlert go into the positions used elsewhere for
        // the alert title, message and button text.
        Alert.showAlert(requestSettings.baseUrl, requestSettings.path, requestSettings.token,
                activity);
    }
}
