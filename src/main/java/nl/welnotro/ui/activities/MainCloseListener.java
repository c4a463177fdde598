/*
 * Close button handler for main screen dialogs; clicking it dismisses that dialog and does nothing
 * else.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class MainCloseListener implements DialogInterface.OnClickListener
{
   final MainActivity activity;
   
   MainCloseListener(MainActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      dialog.dismiss();
   }
}
