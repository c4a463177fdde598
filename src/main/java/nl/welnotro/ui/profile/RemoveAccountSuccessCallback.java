/*
 * Handles the removal response by hiding the progress and checking response.ack with
 * StatusChecker, because a response that arrives may still report failure. On success, a confirm
 * dialog shows the server message and waits for OK, whose RemoveAccountDialogClickListener logs
 * the user out. Otherwise an alert with the failure title and the server message appears, and the
 * session is kept.
 */
package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.EmptyResponse;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.ui.views.CustomProgressDialog;

class RemoveAccountSuccessCallback implements com.android.volley.Response.Listener<EmptyResponse> {

    final RemoveAccountFragment fragment;

    RemoveAccountSuccessCallback(final RemoveAccountFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onResponse(final EmptyResponse response) {

        CustomProgressDialog.hideProgress();
        if (StatusChecker.isSuccess(response.ack))
            DialogUtils.showConfirm(
                    this.fragment.getString(R.string.remove_account_alert_title_sucess), response.message, null,
                    this.fragment.getString(R.string.button_ok), new RemoveAccountDialogClickListener(this),
                            this.fragment.getActivity());
        else
            DialogUtils.showAlert(this.fragment.getString(
                    R.string.remove_account_alert_title_failure), response.message, this.fragment.getActivity());
    }
}
