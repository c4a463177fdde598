/*
 * Handles a successful profile fetch by hiding the progress dialog, converting the response's
 * profile to a User and passing it to the fragment's populateProfile.
 */
package nl.welnotro.ui.profile;

import com.android.volley.Response;

import nl.welnotro.net.pojo.GetUserProfile;
import nl.welnotro.net.pojo.User;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Response listener that populates the user profile on the {@link UserProfileFragment} view
 */
class UserProfileSuccessListener implements Response.Listener<GetUserProfile> {
    final UserProfileFragment fragment;

    UserProfileSuccessListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final GetUserProfile userProfile) {
        CustomProgressDialog.hideProgress();
        // populateProfile ignores a null result, so a conversion that yields null leaves the
        // screen unchanged.
        User user = GetUserProfile.convertToUser(userProfile.profile);
        fragment.populateProfile(user);
    }
}
