/*
 * Volley error callback for BlockedUsersFragment. It hides the shared progress dialog and logs the
 * failure. It then asks the fragment's API client to turn the error into an ErrorAlert and shows
 * that alert's title, message and button text on the fragment's activity.
 */
package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.log.Logger;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class BlockedUsersErrorListener implements com.android.volley.Response.ErrorListener {

    final BlockedUsersFragment fragment;

    BlockedUsersErrorListener(BlockedUsersFragment blockedFragment) {
        fragment = blockedFragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        CustomProgressDialog.dismissProgress();
        Logger.logError("BlockedUserFragment", "error response getblocked users");
        ErrorAlert errorAlert = fragment.apiClient.getErrorAlert(error);
        DialogUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, fragment.getActivity());
    }
}
