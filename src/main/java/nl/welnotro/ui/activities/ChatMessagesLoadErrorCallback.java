package nl.welnotro.ui.activities;

import com.valraro.framework.core.alert.AlertUtils;

import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

class ChatMessagesLoadErrorCallback implements com.a.a.w {

    final ChatActivity activity;

    ChatMessagesLoadErrorCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.ac volleyError) {
        // Closes progress, then shows the alert apiClient builds from the error.
        CustomProgressDialog.hideProgress();
        ErrorAlert errorAlert = activity.apiClient.getErrorAlert(volleyError);
        AlertUtils.showAlert(errorAlert.title, errorAlert.message, errorAlert.buttonText, activity);
    }
}
