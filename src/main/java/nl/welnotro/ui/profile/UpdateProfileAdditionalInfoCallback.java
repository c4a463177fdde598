/*
 * Volley success callback for the additional-info update. It closes progress, shows the server
 * message and pops back, reloads the user and refills the form. It does not check the response's
 * ack.
 */
package nl.welnotro.ui.profile;

import nl.welnotro.net.pojo.GetUserProfile;
import nl.welnotro.ui.views.CustomProgressDialog;

class UpdateProfileAdditionalInfoCallback implements com.android.volley.Response.Listener<GetUserProfile> {

    final EditUserBasicInfoFragment fragment;

    UpdateProfileAdditionalInfoCallback(final EditUserBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final GetUserProfile response) {
        CustomProgressDialog.hideProgress();
        // The server message is shown whatever the ack, so a failure reply also pops back.
        fragment.showAlertAndPopBackStack(response.message);
        fragment.reloadUser();
        fragment.populateFormForMode();
    }
}
