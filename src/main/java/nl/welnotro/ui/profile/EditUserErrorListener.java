package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

class EditUserErrorListener implements com.android.volley.Response.ErrorListener {

    final EditUserBasicInfoFragment fragment;

    EditUserErrorListener(final EditUserBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        // Hides progress, then fills the alert's title, message and button positions from
        // getErrorAlert's title, message and buttonText.
        CustomProgressDialog.hideProgress();
        final RequestSettings requestSettings = ApiClient.getErrorAlert(error);
        DialogUtils.showAlert(requestSettings.title, requestSettings.message, requestSettings.buttonText,
                fragment.getActivity());
    }
}
