/*
 * Dismiss button handler for statistics screen dialogs; clicking it closes the dialog passed to
 * onClick and leaves the screen unchanged.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class UserStatisticsDismissListener implements
        DialogInterface.OnClickListener
{
    final KnuzUserProfileStatisticsActivity activity;
    
    UserStatisticsDismissListener(KnuzUserProfileStatisticsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
