/*
 * Dismiss button handler for main screen dialogs; onClick closes the dialog passed to it and has
 * no further effect.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnClickListener
{
   final MainActivity activity;
   
   MainDismissListener(MainActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      dialog.dismiss();
   }
}
