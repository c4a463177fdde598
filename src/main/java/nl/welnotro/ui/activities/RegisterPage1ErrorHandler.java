package nl.welnotro.ui.activities;

import com.a.a.ac;
import com.a.a.w;
import com.valraro.framework.core.alert.AlertHelper;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

class RegisterPage1ErrorHandler implements w {
    final RegisterPage1Activity activity;

    RegisterPage1ErrorHandler(RegisterPage1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ac err) {
        CustomProgressDialog.hideProgress();
        RequestSettings settings = ApiClient.getErrorAlert(err);
        // Passes baseUrl, path and token in the title, message and button positions that showAlert
        // takes elsewhere.
        AlertHelper.showAlert(settings.baseUrl, settings.path, settings.token, activity);
    }
}
