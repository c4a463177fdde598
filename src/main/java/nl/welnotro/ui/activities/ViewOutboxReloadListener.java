package nl.welnotro.ui.activities;

import android.content.DialogInterface;

import nl.welnotro.config.KnuzApp;

class ViewOutboxReloadListener implements DialogInterface.OnClickListener {

    final ViewOutboxMessagesActivity activity;

    ViewOutboxReloadListener(ViewOutboxMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This button logs the user out; it does not reload anything.
        KnuzApp.logout(activity);
    }
}
