package nl.welnotro.ui.activities;

import com.valraro.framework.core.alert.AlertUtils;

import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class ViewMessageDeleteErrorCallback implements com.a.a.w {

    final ViewMessageDeleteConfirmListener listener;

    ViewMessageDeleteErrorCallback(ViewMessageDeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(com.a.a.ac volleyError) {
        CustomProgressDialog.hideProgress();
        // Progress is closed first; title, message and button text come from apiClient's mapping
        // of the error.
        ErrorAlert errorAlert = listener.activity.apiClient.getErrorAlert(volleyError);
        AlertUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, listener.activity);
    }
}
