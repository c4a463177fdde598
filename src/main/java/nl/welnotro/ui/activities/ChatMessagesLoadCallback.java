/*
 * Handles a successful chat load: it hides the progress dialog, shows an alert when the server
 * acknowledges failure, and otherwise toggles the empty-chat placeholder and fills the adapter
 * with the messages grouped by date.
 */
package nl.welnotro.ui.activities;

import android.view.View;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.ChatMessageResponse;
import nl.welnotro.ui.views.CustomProgressDialog;

class ChatMessagesLoadCallback implements com.android.volley.Response.Listener<ChatMessageResponse> {

    final ChatActivity activity;

    ChatMessagesLoadCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ChatMessageResponse response) {
        CustomProgressDialog.hideProgress();
        // The null check comes first, so a missing ack is treated as success and the messages are
        // shown.
        if (response.ack != null && response.ack.equals("failure")) {
            DialogUtils.showAlert(activity.getString(R.string.chat_mssaging_send_failure_alert_title),
                    response.message, "Ok", activity);
        } else
        {
            // A size of zero shows the no-messages placeholder, and any message hides it again.
            if(response.messageContents.size() <= 0)
                activity.noChatMessageView.setVisibility(View.VISIBLE);
            else
                activity.noChatMessageView.setVisibility(View.GONE);


            activity.chatAdapter.setItems(activity.groupByDate(response.messageContents));
            activity.sendPosition = activity.chatAdapter.getCount();
        }
    }
}
