/*
 * Negative button handler for profile dialogs; it closes the dialog it was clicked in and takes no
 * other step.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class ProfileNegativeListener implements DialogInterface.OnClickListener
{
    final KnuzUserProfileActivity activity;
    
    ProfileNegativeListener(KnuzUserProfileActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
