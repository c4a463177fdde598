/*
 * Volley success callback for sending a chat message. It reads ChatActivity's adapter, sentCount
 * and sendPosition, so the activity must keep those values in step with the messages it has
 * queued. A success clears a pending flag in the adapter; a failure alerts and drops an entry.
 */
package nl.welnotro.ui.activities;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.log.Logger;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.net.pojo.ChatMessageContent;
import nl.welnotro.net.pojo.SendChatResponse;

/**
 * Chat response listener
 */
class SendChatCallback implements com.android.volley.Response.Listener<SendChatResponse> {

    final ChatActivity activity;

    SendChatCallback(final ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * On a successful ack this clears the progress flag of one recently sent message. On failure
     * it shows the server message and removes the entry at sendPosition.
     */
    @Override
    public void onResponse(final SendChatResponse response) {
        if (StatusChecker.isSuccess(response.ack)) {
            try {
                // The scan covers only the last sentCount items; with 10 items and sentCount 3 it
                // checks indices 7, 8 and 9 and stops at the first one still in progress.
                for (int i = activity.chatAdapter.getCount() - activity.sentCount; i < activity.chatAdapter.getCount(); i++) {
                    ChatMessageContent content = activity.chatAdapter.getItem(i);
                    if (content != null && content.progressStatus == Boolean.TRUE) {
                        content.progressStatus = Boolean.FALSE;
                        activity.chatAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                // If an index in that range is out of bounds, the pending state cannot be matched,
                // so the whole history is reloaded from the server.
                Logger.logError("ChatActivity", "out of bounds exception");
                activity.loadChatHistory();
            }
        } else {
            DialogUtils.showAlert(activity.getString(R.string.chat_mssaging_send_failure_alert_title),
                    response.message, activity.getString(R.string.button_ok),
                    activity);
            // Removal uses sendPosition as it is at response time, not when the message was sent.
            activity.chatAdapter.getItems().remove(activity.sendPosition);
            activity.chatAdapter.notifyDataSetChanged();
        }
    }
}
