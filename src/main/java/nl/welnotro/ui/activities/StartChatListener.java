/*
 * Dialog button handler that opens a chat with a given user from the photo gallery, carrying the
 * user's id and name captured when the listener was built.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class StartChatListener implements DialogInterface.OnClickListener {

    final KnuzUserPhotoGalleryActivity activity;
    final String userId;
    final String userName;

    StartChatListener(final KnuzUserPhotoGalleryActivity activity, final String userId, final String userName) {
        this.activity = activity;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Send the user to chat screen
        final Intent startChatIntent = new Intent(activity, ChatActivity.class);
        final Bundle extras = new Bundle();
        extras.putString("user_id", userId);
        extras.putString("user_name", userName);
        startChatIntent.putExtras(extras);
        // The gallery is not finished here, unlike in OpenMessagesListener, so Back from the chat
        // returns to it.
        activity.startActivity(startChatIntent);
    }
}
