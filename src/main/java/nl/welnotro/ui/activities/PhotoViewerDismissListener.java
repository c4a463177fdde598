/*
 * Dismiss button handler for photo viewer dialogs; its onClick closes the dialog passed in and
 * triggers nothing else.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class PhotoViewerDismissListener implements DialogInterface.OnClickListener
{
   final PhotoViewerActivity activity;
   
   PhotoViewerDismissListener(PhotoViewerActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      dialog.dismiss();
   }
}
