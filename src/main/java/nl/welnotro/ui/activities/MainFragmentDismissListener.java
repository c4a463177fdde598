package nl.welnotro.ui.activities;

import android.content.DialogInterface;

/**
 * Refreshes the current fragment, then closes the dialog.
 */
class MainFragmentDismissListener implements DialogInterface.OnClickListener
{
   final MainActivity activity;
   
   MainFragmentDismissListener(MainActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      if (activity.currentFragment != null)
      {
         // Refresh only a fragment that is both attached and visible.
         if (activity.currentFragment.isVisible() && activity.currentFragment.isAdded())
         {
            activity.currentFragment.refresh();
         }
      }
      
      // Runs whether or not a refresh happened.
      dialog.dismiss();
   }
}
