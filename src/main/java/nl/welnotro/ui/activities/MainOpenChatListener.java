/*
 * Dialog button handler that opens the chat screen for the user given at construction. The id and
 * display name are passed as extras under user_id and user_name.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class MainOpenChatListener implements DialogInterface.OnClickListener
{
   final MainActivity activity;
   final String   userId;
   final String   userName;
   
   MainOpenChatListener(MainActivity activity, String userId, String userName)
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
      // The dialog is not dismissed here; only the chat activity is started on top of the main
      // one.
      activity.startActivity(intent);
   }
}
