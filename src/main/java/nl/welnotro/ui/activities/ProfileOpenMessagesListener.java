/*
 * Dialog button handler that goes from the profile to the main screen, with extras asking it to
 * open messages.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;

class ProfileOpenMessagesListener implements DialogInterface.OnClickListener
{
    final KnuzUserProfileActivity activity;
    
    ProfileOpenMessagesListener(KnuzUserProfileActivity activity)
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
        // finish() drops the profile screen, so going back from the main screen does not return to
        // it.
        activity.finish();
    }
}
