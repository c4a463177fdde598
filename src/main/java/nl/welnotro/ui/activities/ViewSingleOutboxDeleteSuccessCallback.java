/*
 * Success handler for the outbox delete: it hides the progress dialog and shows the server's
 * message with an accept button; unlike the inbox delete success path, it sets no activity result.
 */
package nl.welnotro.ui.activities;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.SendResponse;
import nl.welnotro.ui.views.CustomProgressDialog;

class ViewSingleOutboxDeleteSuccessCallback implements com.android.volley.Response.Listener<SendResponse> {

    final ViewSingleOutboxDeleteConfirmListener listener;

    ViewSingleOutboxDeleteSuccessCallback(ViewSingleOutboxDeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(SendResponse sendResponse) {
        CustomProgressDialog.hideProgress();
        DialogUtils.showMessage(listener.activity,
                sendResponse.message, listener.activity.getString(R.string.message_accept_label));
    }
}
