/*
 * Dialog button handler that leaves the photo gallery for the main screen and asks it to show
 * messages, passing that request as intent extras.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;

class OpenMessagesListener implements DialogInterface.OnClickListener {

    final KnuzUserPhotoGalleryActivity activity;

    OpenMessagesListener(final KnuzUserPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Intent dashboardIntent = new Intent(activity,
                MainActivity.class);
        // MainActivity receives two string extras here, "event" set to "message" and an
        // "OpenMessages" marker.
        dashboardIntent.putExtra("event", "message");
        dashboardIntent.putExtra("OpenMessages", "OpenMessages");
        activity.startActivity(dashboardIntent);
        // Finishing after the start takes the gallery off the back stack, so Back from the main
        // screen does not return to it.
        activity.finish();
    }
}
