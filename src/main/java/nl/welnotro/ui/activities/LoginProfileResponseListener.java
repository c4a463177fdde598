/*
 * Finishes login once the user's profile arrives. The profile is converted to a User and the
 * progress dialog is closed; a user with a non-blank id is stored as JSON together with its search
 * preferences before the app routes on. Without such a user, only the search preferences are
 * blanked and no navigation call is made. The caught crypto exceptions are checked exceptions that
 * the credential store calls declare; each is only printed, so a storage failure does not stop
 * routing.
 */
package nl.welnotro.ui.activities;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import nl.welnotro.net.pojo.GetUserProfile;
import nl.welnotro.net.pojo.User;
import nl.welnotro.ui.views.CustomProgressDialog;

class LoginProfileResponseListener implements Response.Listener<GetUserProfile>
{
    final LoginActivity activity;

    LoginProfileResponseListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(GetUserProfile response)
    {
        final User me = GetUserProfile.convertToUser(response.profile);

        CustomProgressDialog.hideProgress();

        // A userId made only of spaces counts as missing, because trim() turns it into an empty
        // string; a null User also takes the else branch.
        if (me != null && !me.userId.trim().isEmpty())
        {
            try
            {
                final Gson json = new Gson();
                // The profile is stored as the JSON string from Gson.toJson.
                final String jsonMe = json.toJson(me);
                activity.credentialStore.saveUserAll(jsonMe);
                // The age bounds are ints turned into strings, e.g. a minimum of 18 is saved as
                // "18".
                activity.credentialStore.saveSearchPreferences(me.sex, me.lookingFor, String.valueOf(me.lookingForAgeMin), String
                        .valueOf(me.lookingForAgeMax));
            }
            catch (InvalidKeyException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchAlgorithmException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchProviderException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchPaddingException e)
            {
                e.printStackTrace();
            }
            catch (IllegalBlockSizeException e)
            {
                e.printStackTrace();
            }
            catch (BadPaddingException e)
            {
                e.printStackTrace();
            }

            // Routing runs after the try block even if saving failed; hasExtras chooses the
            // notification route over the plain main screen.
            if (activity.hasExtras)
            {
                activity.routeFromNotification();
            }
            else
            {
                activity.openMainScreen();
            }
        }
        else
        {
            // No valid profile: reset the stored search settings
            try
            {
                activity.credentialStore.saveSearchPreferences("", "", "", "");
            }
            catch (InvalidKeyException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchAlgorithmException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchProviderException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchPaddingException e)
            {
                e.printStackTrace();
            }
            catch (IllegalBlockSizeException e)
            {
                e.printStackTrace();
            }
            catch (BadPaddingException e)
            {
                e.printStackTrace();
            }
        }
    }
}
