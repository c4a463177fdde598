package nl.welnotro.ui.activities;

import com.a.a.ac;
import com.a.a.w;
import com.valraro.framework.core.dialog.DialogUtil;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.RequestSettings;

/**
 * Shows chat request errors as an alert.
 */
class ChatErrorListener implements w
{
    final ChatActivity activity;
    
    ChatErrorListener(ChatActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void a(ac error)
    {
        // This listener does not hide a progress dialog, unlike the other error listeners.
        final RequestSettings alert = ApiClient.getErrorAlert(error);
        DialogUtil.showAlert(alert.baseUrl, alert.path, alert.token, activity);
    }
}
