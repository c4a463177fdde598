/*
 * Handles a failed chat poll by only logging it; unlike the load error path, no progress dialog is
 * hidden and no alert is shown.
 */
package nl.welnotro.ui.activities;

import nl.welnotro.log.Logger;

class ChatPollErrorCallback implements com.android.volley.Response.ErrorListener {

    final ChatActivity activity;

    ChatPollErrorCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        Logger.logError("ChatActivity", "error retrieving chat");
    }
}
