/*
 * Dialog button handler for the main screen whose only action is to dismiss the dialog the button
 * belongs to.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class MainCancelListener implements DialogInterface.OnClickListener
{
   final MainActivity activity;
   
   MainCancelListener(MainActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      dialog.dismiss();
   }
}
