/*
 * Volley success callback for loading the user profile into EditUserBasicInfoFragment. It closes
 * progress, then branches on whether the response carries a real profile. Without one, it saves
 * empty search preferences. With one, it stores the user as JSON and the search preferences in the
 * session, sets the fragment's user and refills the form.
 */
package nl.welnotro.ui.profile;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import nl.welnotro.net.pojo.GetUserProfile;
import nl.welnotro.ui.views.CustomProgressDialog;

class ProfileLoadCallback implements com.android.volley.Response.Listener<GetUserProfile> {

    final EditUserBasicInfoFragment fragment;

    ProfileLoadCallback(final EditUserBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final GetUserProfile response) {
        CustomProgressDialog.hideProgress();
        // A profile with id 0 or below counts as absent, the same as a null profile.
        if (response.profile == null || response.profile.id <= 0) {
            try {
                // Each crypto exception from the session save is only printed, so this callback
                // never throws from it.
                fragment.session.saveSearchPreferences("", "",
                        "", "");
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            }
        } else {
            try {
                final String profileInfo = new com.google.gson.Gson()
                        .toJson(GetUserProfile.convertToUser(response.profile));
                // If this save throws, the search preferences and fragment.user are skipped, but
                // the form is still refilled below from the earlier user.
                fragment.session.saveUserAll(profileInfo);
                // The age bounds are stored as strings; a lowerage of 25 becomes "25".
                fragment.session.saveSearchPreferences(
                        response.profile.sex,
                        response.profile.lookingfor,
                        String.valueOf(response.profile.lowerage),
                        String.valueOf(response.profile.higherage));
                fragment.user = GetUserProfile.convertToUser(response.profile);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            }
            // The form is refilled only in this branch, never after the empty-profile save.
            fragment.populateFormForMode();
        }
    }
}
