/*
 * Handles a completed password-change response for ChangePasswordFragment. After hiding the
 * progress dialog, it checks the response's ack with StatusChecker. On success, a confirm dialog
 * shows the server's message, and its OK button, through SuccessDialogClickListener, pops the
 * fragment back stack. Otherwise an alert shows the server's message under the failure title.
 */
package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.EmptyResponse;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.ui.views.CustomProgressDialog;

class ChangePasswordSuccessListener implements com.android.volley.Response.Listener<EmptyResponse> {
    final ChangePasswordFragment fragment;

    ChangePasswordSuccessListener(ChangePasswordFragment passwordFragment) {
        fragment = passwordFragment;
    }

    @Override
    public void onResponse(EmptyResponse response) {
        CustomProgressDialog.dismissProgress();
        if (StatusChecker.isSuccess(response.ack))
            DialogUtils.showConfirm(fragment.getString(R.string.change_password_alert_title_sucess), response.message, null,
                    fragment.getString(R.string.button_ok), new SuccessDialogClickListener(this), fragment.getActivity());
        else
            DialogUtils.showAlert(fragment.getString(R.string.change_password_alert_title_failure), response.message, fragment.getString(R.string.button_ok),
                    fragment.getActivity());
    }
}
