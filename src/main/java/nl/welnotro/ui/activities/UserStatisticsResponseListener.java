/*
 * Fills the statistics screen from the reply once the progress dialog is closed. An empty user
 * list shows a no-users text; otherwise the list is shown and filled through showUsers.
 */
package nl.welnotro.ui.activities;

import android.view.View;

import com.android.volley.Response;

import nl.welnotro.R;
import nl.welnotro.net.pojo.GetUserStatistics;
import nl.welnotro.ui.views.CustomProgressDialog;

class UserStatisticsResponseListener implements
        Response.Listener<GetUserStatistics>
{
    final KnuzUserProfileStatisticsActivity activity;
    
    UserStatisticsResponseListener(KnuzUserProfileStatisticsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(GetUserStatistics response)
    {
        CustomProgressDialog.hideProgress();
        
        if (response.users.isEmpty())
        {
            // INVISIBLE keeps the list's space in the layout, while the empty text in the other
            // branch uses GONE and frees its space.
            activity.usersList.setVisibility(View.INVISIBLE);
            
            activity.emptyText.setText(activity
                    .getString(R.string.statistics_no_user_textview));
            activity.emptyText.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.usersList.setVisibility(View.VISIBLE);
            activity.emptyText.setVisibility(View.GONE);
            
            activity.showUsers(response.users);
        }
    }
}
