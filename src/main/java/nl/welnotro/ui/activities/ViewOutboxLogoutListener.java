/*
 * Dialog button handler built with a ViewOutboxMessagesActivity; any press passes that activity to
 * KnuzApp.logout, whatever button index arrives.
 */
package nl.welnotro.ui.activities;

import android.content.DialogInterface;

import nl.welnotro.config.KnuzApp;

class ViewOutboxLogoutListener implements DialogInterface.OnClickListener {

    final ViewOutboxMessagesActivity activity;

    ViewOutboxLogoutListener(ViewOutboxMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This button logs the user out.
        KnuzApp.logout(activity);
    }
}
