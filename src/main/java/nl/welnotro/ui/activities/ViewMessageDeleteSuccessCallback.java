package nl.welnotro.ui.activities;

import com.valraro.framework.core.alert.AlertUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.SendResponse;
import nl.welnotro.ui.views.CustomProgressDialog;

class ViewMessageDeleteSuccessCallback implements com.a.a.x<SendResponse> {

    final ViewMessageDeleteConfirmListener listener;

    ViewMessageDeleteSuccessCallback(ViewMessageDeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(SendResponse sendResponse) {
        CustomProgressDialog.hideProgress();
        // Shows the server's message text as returned; ack is not checked and the screen stays
        // open.
        AlertUtils.showMessage(listener.activity,
                sendResponse.message, listener.activity.getString(R.string.message_accept_label));
    }
}
