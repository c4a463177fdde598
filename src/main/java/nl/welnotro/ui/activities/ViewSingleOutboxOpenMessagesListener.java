/*
 * Dialog button handler on the single sent-message screen that starts MainActivity with the
 * "event" and "OpenMessages" extras and finishes this activity so back does not return to it.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;

class ViewSingleOutboxOpenMessagesListener implements DialogInterface.OnClickListener {

    final ViewSingleOutboxMessage activity;

    ViewSingleOutboxOpenMessagesListener(ViewSingleOutboxMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("event", "message");
        intent.putExtra("OpenMessages", "OpenMessages");
        activity.startActivity(intent);
        activity.finish();
    }
}
