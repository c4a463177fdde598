/*
 * Shows a fetched user profile. A reply whose ack is exactly "failure" gets a server error alert
 * with the reply's message. Any other reply is bound to the profile screen and sets the action bar
 * title to the viewed user's name.
 */
package nl.welnotro.ui.activities;

import android.text.Html;
import android.text.TextUtils;

import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.GetUserProfile;
import nl.welnotro.net.pojo.User;
import nl.welnotro.ui.views.CustomProgressDialog;

class UserProfileResponseListener implements Response.Listener<GetUserProfile>
{
    final KnuzUserProfileActivity activity;
    
    UserProfileResponseListener(KnuzUserProfileActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(GetUserProfile response)
    {
        // A null ack is not treated as failure, so a reply without an ack still goes on to
        // binding.
        if (response.ack != null &&
                response.ack.equals("failure"))
        {
            CustomProgressDialog.hideProgress();
            DialogUtils.showAlert(
                    activity.getString(R.string.common_alert_title_server_error),
                    response.message,
                    "Ok",
                    activity);
        }
        else
        {
            final User user = GetUserProfile.convertToUser(response.profile);
            activity.bindUser(user);
            
            String userName;
            // An empty or null userName falls back to a fixed name, e.g. "" shows the fallback
            // while "Sam" shows Sam.
            if (TextUtils.isEmpty(activity.userName))
            {
                userName = "Lumora";
            }
            else
            {
                userName = activity.userName;
            }
            
            // The name is wrapped in a white font tag before it goes to getSupportActionBar().setTitle.
            activity.getSupportActionBar().setTitle(
                    Html.fromHtml("<font color=\"#FFFFFF\">" + userName + "</Font>"));
            
            // On this branch the progress dialog closes only after the user is bound and the title
            // is set.
            CustomProgressDialog.hideProgress();
        }
    }
}
