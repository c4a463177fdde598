/*
 * Cancel button handler for dialogs on the photo viewer; clicking it only dismisses the dialog it
 * was pressed in.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

class PhotoViewerCancelListener implements DialogInterface.OnClickListener
{
   final PhotoViewerActivity activity;
   
   PhotoViewerCancelListener(PhotoViewerActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      dialog.dismiss();
   }
}
