package nl.welnotro.ui.activities;

import com.valraro.framework.core.alert.AlertUtils;

import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class ViewSingleOutboxLoadErrorCallback implements com.a.a.w {

    final ViewSingleOutboxMessage message;

    ViewSingleOutboxLoadErrorCallback(ViewSingleOutboxMessage message) {
        this.message = message;
    }

    @Override
    public void a(com.a.a.ac volleyError) {
        // Closes progress, then shows the alert apiClient builds from the error.
        CustomProgressDialog.hideProgress();
        ErrorAlert errorAlert = message.apiClient.getErrorAlert(volleyError);
        AlertUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, message);
    }
}
