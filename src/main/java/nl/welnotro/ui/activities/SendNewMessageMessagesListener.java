/*
 * Dialog button handler that goes from the new-message screen to MainActivity with "event" set to
 * "message" and an "OpenMessages" extra. It then finishes the new-message screen.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;

class SendNewMessageMessagesListener implements DialogInterface.OnClickListener {
    final SendNewMessageActivity activity;

    SendNewMessageMessagesListener(SendNewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent messageIntent = new Intent(activity, MainActivity.class);
        messageIntent.putExtra("event", "message");
        messageIntent.putExtra("OpenMessages", "OpenMessages");
        activity.startActivity(messageIntent);
        activity.finish();
    }
}
