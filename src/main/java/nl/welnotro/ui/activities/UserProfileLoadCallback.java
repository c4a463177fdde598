package nl.welnotro.ui.activities;

import nl.welnotro.net.pojo.GetUserProfile;
import nl.welnotro.net.pojo.User;
import nl.welnotro.ui.views.CustomProgressDialog;

class UserProfileLoadCallback implements com.a.a.x<GetUserProfile> {

    final UserProfileEditActivity activity;

    UserProfileLoadCallback(UserProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(GetUserProfile getUser) {
        User user = GetUserProfile.convertToUser(getUser.profile);

        // While photoPending is set the progress dialog stays up, so some other step must hide it.
        if (!activity.photoPending) {
            CustomProgressDialog.hideProgress();
        }
        com.google.a.j gson = new com.google.a.j();
        String userJason = gson.a(user);
        // The converted user is kept in the session as a string.
        activity.session.saveUser(userJason);
    }
}
