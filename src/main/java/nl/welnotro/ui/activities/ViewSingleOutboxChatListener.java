/*
 * Dialog button handler that opens ChatActivity from a single sent message, putting the stored
 * user id and name in a bundle under "user_id" and "user_name".
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ViewSingleOutboxChatListener implements DialogInterface.OnClickListener {

    final ViewSingleOutboxMessage activity;
    final String userId;
    final String userName;

    ViewSingleOutboxChatListener(ViewSingleOutboxMessage activity, String userId, String userName) {
        this.activity = activity;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("user_name", userName);
        intent.putExtras(bundle);
        // The message screen stays open beneath the chat, since finish is not called.
        activity.startActivity(intent);
    }
}
