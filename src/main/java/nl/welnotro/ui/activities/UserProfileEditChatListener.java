/*
 * Dialog button handler on the profile edit screen that opens ChatActivity for the user captured
 * at construction. The id and name are passed as "user_id" and "user_name" string extras.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class UserProfileEditChatListener implements DialogInterface.OnClickListener {
    final UserProfileEditActivity activity;
    final String userId;
    final String userName;

    UserProfileEditChatListener(UserProfileEditActivity activity, String userId, String userName) {
        this.activity = activity;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The profile edit screen is left running beneath the new chat, and the pressed button
        // index is not consulted.
        Intent chat = new Intent(activity, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("user_name", userName);
        chat.putExtras(bundle);
        activity.startActivity(chat);
    }
}
