/*
 * Cancel button handler for profile screen dialogs; pressing it dismisses the dialog and leaves
 * the profile screen as it is.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class ProfileCancelListener implements DialogInterface.OnClickListener
{
    final KnuzUserProfileActivity activity;
    
    ProfileCancelListener(KnuzUserProfileActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
