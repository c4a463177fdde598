/*
 * Opens the profile screen for the user tapped in the statistics list, passing the user's id and
 * nickname as the extras user_id and user_name.
 */
package nl.welnotro.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import nl.welnotro.net.pojo.User;

class UserStatisticsItemClickListener implements AdapterView.OnItemClickListener
{
    final KnuzUserProfileStatisticsActivity activity;
    
    UserStatisticsItemClickListener(KnuzUserProfileStatisticsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // The adapter behind the list must hold User objects; the item is looked up by the tapped
        // position.
        User user = (User) parent.getAdapter().getItem(position);
        
        Intent intent = new Intent(activity, KnuzUserProfileActivity.class);
        intent.putExtra("user_id", user.userId);
        intent.putExtra("user_name", user.nickName);
        activity.startActivity(intent);
    }
}
