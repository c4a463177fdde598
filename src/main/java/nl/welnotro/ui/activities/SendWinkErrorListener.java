package nl.welnotro.ui.activities;

import com.valraro.framework.core.dialogs.Alert;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

class SendWinkErrorListener implements com.a.a.w {

    final SendWinkClickListener parentListener;

    SendWinkErrorListener(final SendWinkClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void a(final com.a.a.ac error) {
        // Hides the progress shown by SendWinkClickListener. The baseUrl, path and token then fill
        // the title, message and button positions of the alert.
        CustomProgressDialog.hideProgress();
        final RequestSettings requestSettings = ApiClient.getErrorAlert(error);
        Alert.showAlert(requestSettings.baseUrl, requestSettings.path, requestSettings.token,
                parentListener.activity);
    }

}
