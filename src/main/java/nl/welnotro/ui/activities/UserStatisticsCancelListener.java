/*
 * Cancel button handler for dialogs on the profile statistics screen; onClick dismisses the dialog
 * and does nothing more.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class UserStatisticsCancelListener implements DialogInterface.OnClickListener
{
    final KnuzUserProfileStatisticsActivity activity;
    
    UserStatisticsCancelListener(KnuzUserProfileStatisticsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
