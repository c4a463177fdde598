package nl.welnotro.ui.activities;

import com.valraro.framework.core.alert.AlertUtils;

import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class ViewSingleOutboxDeleteErrorCallback implements com.a.a.w {

    final ViewSingleOutboxDeleteConfirmListener listener;

    ViewSingleOutboxDeleteErrorCallback(ViewSingleOutboxDeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(com.a.a.ac volleyError) {
        // Progress is closed first; title, message and button text come from apiClient's mapping
        // of the error.
        CustomProgressDialog.hideProgress();
        ErrorAlert errorAlert = listener.message.apiClient.getErrorAlert(volleyError);
        AlertUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, listener.message);
    }
}
