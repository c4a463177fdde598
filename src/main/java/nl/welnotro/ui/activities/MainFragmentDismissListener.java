/*
 * Dialog button handler for the main screen, tied to its chat fragment.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

/**
 * Refreshes the chat list, then closes the dialog.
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
      if (activity.chatFragment != null)
      {
         // The refresh runs only when the chat fragment exists, is attached and is on screen.
         // Otherwise the dialog just closes, e.g. a null chatFragment skips straight to dismiss.
         if (activity.chatFragment.isVisible() && activity.chatFragment.isAdded())
         {
            activity.chatFragment.refreshChatUsers();
         }
      }
      
      dialog.dismiss();
   }
}
