/*
 * Dialog button handler that leaves the statistics screen for the main screen, adding the extras
 * event=message and OpenMessages.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;

class UserStatisticsOpenMessagesListener implements DialogInterface.OnClickListener
{
    final KnuzUserProfileStatisticsActivity activity;
    
    UserStatisticsOpenMessagesListener(KnuzUserProfileStatisticsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        final Intent intnet = new Intent(activity, MainActivity.class);
        intnet.putExtra("event", "message");
        intnet.putExtra("OpenMessages", "OpenMessages");
        
        activity.startActivity(intnet);
        // The statistics activity is finished right after, so it leaves the back stack.
        activity.finish();
    }
}
