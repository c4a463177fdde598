package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialogs.Alert;

import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

class UpdateProfileAdditionalInfoErrorListener implements com.a.a.w {

    final EditUserBasicInfoFragment fragment;

    UpdateProfileAdditionalInfoErrorListener(final EditUserBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final com.a.a.ac error) {
        // Hides progress, then logs. The alert uses getErrorAlert's baseUrl, path and token as its
        // title, message and button text.
        CustomProgressDialog.hideProgress();
        Logger.logError("EditUserBasicInfoFragment", "update profile additional info error response");
        final RequestSettings requestSettings = ApiClient.getErrorAlert(error);
        Alert.showAlert(requestSettings.baseUrl, requestSettings.path, requestSettings.token,
                fragment.getActivity());
    }
}
