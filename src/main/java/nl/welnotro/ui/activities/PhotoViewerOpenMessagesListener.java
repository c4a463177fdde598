/*
 * Dialog button handler that leaves the photo viewer for MainActivity, marking the intent with an
 * "event" of "message" and an "OpenMessages" extra.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;

class PhotoViewerOpenMessagesListener implements DialogInterface.OnClickListener {
    final PhotoViewerActivity activity;

    PhotoViewerOpenMessagesListener(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent messageIntent = new Intent(activity, MainActivity.class);
        messageIntent.putExtra("event", "message");
        messageIntent.putExtra("OpenMessages", "OpenMessages");
        activity.startActivity(messageIntent);
        // Finishing after the launch removes the viewer, so pressing back from MainActivity does
        // not return to the photo.
        activity.finish();
    }
}
