/*
 * Handles a failed photo upload request for UserProfileEditActivity: it hides the static progress
 * dialog, then shows an alert whose title, message and button text all come from resources.
 */
package nl.welnotro.ui.activities;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.ui.views.CustomProgressDialog;

class PhotoUploadErrorCallback implements com.android.volley.Response.ErrorListener {

    final UserProfileEditActivity activity;

    PhotoUploadErrorCallback(UserProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // Hidden first, so the progress is gone before the alert appears.
        CustomProgressDialog.hideProgress();
        // Every request error gets the same generic server-error text; error details are not
        // shown.
        DialogUtils.showAlert(activity.getString(R.string.common_alert_title_server_error),
                activity.getString(R.string.common_alert_message_server_error),
                activity.getString(R.string.button_ok), activity);
    }
}
