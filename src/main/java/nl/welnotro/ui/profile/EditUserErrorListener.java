/*
 * Volley error listener for requests from EditUserBasicInfoFragment, showing the alert in the
 * fragment's host activity.
 */
package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class EditUserErrorListener implements com.android.volley.Response.ErrorListener {

    final EditUserBasicInfoFragment fragment;

    EditUserErrorListener(final EditUserBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        // Hides progress, then shows the alert that getErrorAlert builds.
        CustomProgressDialog.hideProgress();
        final ErrorAlert alert = ApiClient.getErrorAlert(error);
        DialogUtils.showAlert(alert.title, alert.message, alert.buttonText,
                fragment.getActivity());
    }
}
