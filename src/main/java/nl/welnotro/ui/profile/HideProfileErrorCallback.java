/*
 * Handles a failed hide or show request by hiding the progress dialog and showing an alert whose
 * title, message and button text come from ApiClient.getErrorAlert. The stored account status and
 * the labels stay as they were.
 */
package nl.welnotro.ui.profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class HideProfileErrorCallback implements Response.ErrorListener {

  final HideProfileFragment fragment;

  HideProfileErrorCallback(final HideProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onErrorResponse(VolleyError error) {
    CustomProgressDialog.hideProgress();

    ErrorAlert alert = ApiClient.getErrorAlert(error);
    DialogUtils.showAlert(alert.title, alert.message, alert.buttonText,
        fragment.getActivity());
  }

}
