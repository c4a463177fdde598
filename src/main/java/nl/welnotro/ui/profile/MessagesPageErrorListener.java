/*
 * Reports a failed inbox page request from fetchMessages. It turns the Volley error into alert
 * text through the fragment's api client, shows it, and closes the progress dialog so onScroll may
 * request pages again.
 */
package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class MessagesPageErrorListener implements com.android.volley.Response.ErrorListener {

    final MessagesFragment fragment;

    MessagesPageErrorListener(final MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        final ErrorAlert alert = fragment.apiClient.getErrorAlert(error);
        DialogUtils.showAlert(alert.title, alert.message, alert.buttonText, fragment.getActivity());
        CustomProgressDialog.hideProgress();
    }

}
