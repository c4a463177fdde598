package nl.welnotro.ui.activities;

import com.valraro.framework.core.alert.AlertUtils;

import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class ViewOutboxMessagesRefreshErrorCallback implements com.a.a.w {

    final ViewOutboxMessagesActivity activity;

    ViewOutboxMessagesRefreshErrorCallback(ViewOutboxMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.ac volleyError) {
        // The alert is shown before progress is hidden, the reverse order of most error callbacks
        // here.
        ErrorAlert errorAlert = activity.apiClient.getErrorAlert(volleyError);
        AlertUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, activity);
        CustomProgressDialog.hideProgress();
    }
}
