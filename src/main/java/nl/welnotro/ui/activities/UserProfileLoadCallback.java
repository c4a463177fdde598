/*
 * Converts a loaded profile to a User, serialises it to JSON with Gson and stores that JSON in the
 * session.
 */
package nl.welnotro.ui.activities;

import nl.welnotro.net.pojo.GetUserProfile;
import nl.welnotro.net.pojo.User;
import nl.welnotro.ui.views.CustomProgressDialog;

class UserProfileLoadCallback implements com.android.volley.Response.Listener<GetUserProfile> {

    final UserProfileEditActivity activity;

    UserProfileLoadCallback(UserProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(GetUserProfile getUser) {
        User user = GetUserProfile.convertToUser(getUser.profile);

        // The dialog is left showing while photoPending is true; it is hidden here only when no
        // photo is pending.
        if (!activity.photoPending) {
            CustomProgressDialog.hideProgress();
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String userJson = gson.toJson(user);
        activity.session.saveUserAll(userJson);
    }
}
