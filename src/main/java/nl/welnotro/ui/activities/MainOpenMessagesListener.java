/*
 * Keeps the MainActivity it was created with, and on a button press calls selectMenuItem on it
 * without looking at the dialog or at which button was pressed.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

/**
 * Dialog button that switches MainActivity to item index 3.
 */
class MainOpenMessagesListener implements DialogInterface.OnClickListener
{
   final MainActivity activity;
   
   MainOpenMessagesListener(MainActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      // Hard-coded index, so a reordered list changes the target.
      activity.selectMenuItem(3);
   }
}
