package nl.welnotro.config;

import android.content.DialogInterface;
import android.content.Intent;

import nl.welnotro.ui.activities.LoginActivity;

/**
 * Completes a successful logout when the confirm dialog is clicked: calls clearAll on the shared
 * preference store, opens LoginActivity from the callback's activity, and finishes that activity.
 */
class LogoutDialogListener implements DialogInterface.OnClickListener {
	final LogoutCallback owner;
	LogoutDialogListener(LogoutCallback owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		KnuzApp.preferences.clearAll();
		owner.activity.startActivity(new Intent(owner.activity, LoginActivity.class));
		owner.activity.finish();
	}
}
