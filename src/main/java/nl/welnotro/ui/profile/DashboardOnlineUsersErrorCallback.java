/*
 * Handles a failed top-10 online users request: it logs under the DashboardFragment tag, hides the
 * progress shown by loadOnlineUsers and shows an alert on the fragment's activity. The list and
 * noUserText keep whatever state they had before the request.
 */
package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class DashboardOnlineUsersErrorCallback implements com.android.volley.Response.ErrorListener {

    final DashboardFragment fragment;
    DashboardOnlineUsersErrorCallback(final DashboardFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {

        Logger.logError("DashboardFragment", "Error response, getTop10OnlineUsers");
        CustomProgressDialog.hideProgress();
        // The error is turned into an ErrorAlert whose title, message and buttonText fill the alert.
        ErrorAlert alert = ApiClient.getErrorAlert(error);
        DialogUtils.showAlert(alert.title, alert.message, alert.buttonText, this.fragment.getActivity());
    }
}
