package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialogs.Alert;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

class EditUserErrorListener implements com.a.a.w {

    final EditUserBasicInfoFragment fragment;

    EditUserErrorListener(final EditUserBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final com.a.a.ac error) {
        // Hides progress, then fills the alert's title, message and button positions from
        // getErrorAlert's baseUrl, path and token.
        CustomProgressDialog.hideProgress();
        final RequestSettings requestSettings = ApiClient.getErrorAlert(error);
        Alert.showAlert(requestSettings.baseUrl, requestSettings.path, requestSettings.token,
                fragment.getActivity());
    }
}
