package nl.welnotro.ui.activities;

import android.content.DialogInterface;

/**
 * Dialog button handler that only closes the dialog it belongs to.
 */
class ProfileDialogDismissListener implements DialogInterface.OnClickListener
{
    final KnuzUserProfileActivity activity;
    
    ProfileDialogDismissListener(KnuzUserProfileActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
