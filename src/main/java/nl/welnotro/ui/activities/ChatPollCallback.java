/*
 * Appends polled chat messages to the adapter, moves sendPosition to the new item count and
 * redraws the list.
 */
package nl.welnotro.ui.activities;

import nl.welnotro.net.pojo.ChatMessageResponse;

class ChatPollCallback implements com.android.volley.Response.Listener<ChatMessageResponse> {

    final ChatActivity activity;

    ChatPollCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ChatMessageResponse response) {
        // When exactly two messages come back the first is dropped, so only the second is
        // appended; any other count is appended whole.
        if (response.messageContents.size() == 2) {
            response.messageContents.remove(0);
        }

        activity.chatAdapter.appendItems(response.messageContents);
        activity.sendPosition = activity.chatAdapter.getCount();
        activity.chatAdapter.notifyDataSetChanged();
        activity.chatMainListView.invalidate();
    }
}
