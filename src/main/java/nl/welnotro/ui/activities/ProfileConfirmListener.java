/*
 * Confirm button handler on the profile screen that logs the user out via KnuzApp.logout, passing
 * the profile activity.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

import nl.welnotro.config.KnuzApp;

class ProfileConfirmListener implements DialogInterface.OnClickListener
{
    final KnuzUserProfileActivity activity;
    
    ProfileConfirmListener(KnuzUserProfileActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        KnuzApp.logout(activity);
    }
}
