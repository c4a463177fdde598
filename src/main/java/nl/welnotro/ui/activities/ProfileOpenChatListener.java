/*
 * Dialog button handler on the profile screen that opens the chat screen for one user. The id and
 * name given to the constructor are sent as extras under user_id and user_name.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ProfileOpenChatListener implements DialogInterface.OnClickListener
{
    final KnuzUserProfileActivity activity;
    final String                userId;
    final String                userName;
    
    ProfileOpenChatListener(
            KnuzUserProfileActivity activity,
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
        
        // The profile activity keeps running underneath, since it is not finished here.
        activity.startActivity(intent);
    }
}
