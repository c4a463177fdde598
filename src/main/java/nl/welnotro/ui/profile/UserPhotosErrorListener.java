package nl.welnotro.ui.profile;

import com.a.a.ac;
import com.a.a.w;
import com.valraro.framework.core.alert.AlertHelper;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.log.Logger;

/**
 * Response listener that shows Api errors on the {@link ManageUserPhotoFragment} view
 */
class UserPhotosErrorListener implements w {
    final ManageUserPhotoFragment fragment;

    UserPhotosErrorListener(ManageUserPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(ac error) {
        // Hides the dialog from loadImages, shows an alert built from the error on the fragment's
        // activity, then logs the failure.
        CustomProgressDialog.hideProgress();
        ApiClient requestManager = fragment.apiClient;
        RequestSettings exception = ApiClient.getErrorAlert(error);
        AlertHelper.showAlert(exception.baseUrl, exception.path, exception.token, fragment.getActivity());
        Logger.logError("ManageUserPhotoFragment", "error retrieving user photos");
    }
}
