/*
 * Handles the server's answer to a hide or show request once the progress dialog is hidden. When
 * StatusChecker accepts the response's ack, it shows a success alert with the server message,
 * flips the stored account status and refreshes the fragment's labels. Otherwise it logs the
 * failure and shows a failure alert with the server message, and the status stays unchanged.
 */
package nl.welnotro.ui.profile;

import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.log.Logger;
import nl.welnotro.net.pojo.EmptyResponse;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.ui.views.CustomProgressDialog;

class HideProfileSuccessCallback implements Response.Listener<EmptyResponse> {

  final HideProfileFragment fragment;

  HideProfileSuccessCallback(final HideProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onResponse(EmptyResponse response) {
    CustomProgressDialog.hideProgress();
    String title, message;
    if (StatusChecker.isSuccess(response.ack)) {
      title =
          fragment.getString(R.string.user_profile_hide_profile_alert_title_sucess);
      DialogUtils.showAlert(title, response.message,
          fragment.getString(R.string.button_ok), fragment.getActivity());

      //update the stored account status
      if (fragment.settings.getAccountStatus()) {
        // The stored flag is flipped only here, after the server accepted the change, so true
        // becomes false and the next tap sends 1, a hide request.
        fragment.settings.setAccountStatus(false);
      } else {
        fragment.settings.setAccountStatus(true);
      }

      //update labels to the new account status
      fragment.updateLabels();
    } else {
      Logger.logError("HideUserProfileFragment", "failure updating user to hide status");
      title = fragment.getString(R.string.change_profile_visibility_failure);
      message = response.message;
      DialogUtils.showAlert(title, message,
          fragment.getString(R.string.button_ok), fragment.getActivity());
    }
  }

}
