/*
 * Dialog button handler on the photo viewer that starts the chat screen. The user id and name
 * stored when the handler was built are packed in a Bundle under user_id and user_name.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class PhotoViewerOpenChatListener implements DialogInterface.OnClickListener
{
   final PhotoViewerActivity activity;
   final String           userId;
   final String           userName;
   
   PhotoViewerOpenChatListener(
         PhotoViewerActivity activity,
         String userId,
         String userName)
   {
      this.activity = activity;
      this.userId = userId;
      this.userName = userName;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      final Intent intent = new Intent(activity, ChatActivity.class);
      final Bundle bundle = new Bundle();
      bundle.putString("user_id", userId);
      bundle.putString("user_name", userName);
      intent.putExtras(bundle);
      // The photo viewer is not finished, so going back returns to it.
      activity.startActivity(intent);
   }
}
