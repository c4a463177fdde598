/*
 * Handles a failed network request on the chat screen. The Volley error is turned into an alert,
 * with title, message and button text taken from ApiClient.getErrorAlert, and shown over the chat
 * activity.
 */
package nl.welnotro.ui.activities;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.request.ErrorAlert;

class ChatErrorListener implements Response.ErrorListener
{
    final ChatActivity activity;
    
    ChatErrorListener(ChatActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(VolleyError error)
    {
        final ErrorAlert alert = ApiClient.getErrorAlert(error);
        DialogUtils.showAlert(alert.title, alert.message, alert.buttonText, activity);
    }
}
