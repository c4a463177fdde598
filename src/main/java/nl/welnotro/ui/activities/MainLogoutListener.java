/*
 * Dialog button handler that logs the user out through KnuzApp.logout, passing the main activity
 * to it.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

import nl.welnotro.config.KnuzApp;

class MainLogoutListener implements DialogInterface.OnClickListener
{
   final MainActivity activity;
   
   MainLogoutListener(MainActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      KnuzApp.logout(activity);
   }
}
