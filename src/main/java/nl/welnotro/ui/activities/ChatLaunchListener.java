/*
 * Dialog button handler that opens a new ChatActivity for the user captured at construction. It
 * passes that user's id and name as "user_id" and "user_name" string extras.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ChatLaunchListener implements DialogInterface.OnClickListener {
    final ChatActivity activity;
    final String userId;
    final String userName;

    ChatLaunchListener(ChatActivity activity, String userId, String userName) {
        this.activity = activity;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The target is ChatActivity even though the launching activity is one too, so a second
        // chat screen is stacked on top. The pressed button index `which` is ignored.
        Intent chat = new Intent(activity, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("user_name", userName);
        chat.putExtras(bundle);
        activity.startActivity(chat);
    }
}
