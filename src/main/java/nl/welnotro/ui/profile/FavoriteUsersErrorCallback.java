/*
 * Handles a failed favorites request by first hiding the progress dialog and then choosing one of
 * two outcomes. A response whose cause is a JSON parsing exception is shown like an empty list,
 * and any other error becomes an alert built from the error.
 */
package nl.welnotro.ui.profile;

import android.util.MalformedJsonException;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class FavoriteUsersErrorCallback implements Response.ErrorListener {

  final FavoriteUsersFragment fragment;

  FavoriteUsersErrorCallback(final FavoriteUsersFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onErrorResponse(VolleyError error) {
    CustomProgressDialog.hideProgress();
    // A cause of either JSON exception type takes the empty-list path, so no alert is shown for
    // it.
    if ((error.getCause() instanceof MalformedJsonException) || (error.getCause()
        instanceof com.google.gson.JsonSyntaxException)) {
      fragment.favoritesList.setVisibility(View.INVISIBLE);
      fragment.emptyText.setVisibility(View.VISIBLE);
    } else {
      ErrorAlert alert = ApiClient.getErrorAlert(error);
      DialogUtils.showAlert(alert.title, alert.message, alert.buttonText,
          fragment.getActivity());
    }
  }

}
