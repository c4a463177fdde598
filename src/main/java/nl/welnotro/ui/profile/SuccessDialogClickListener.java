/*
 * Closes the change-password screen once its success dialog is acknowledged, by popping the back
 * stack of the fragment reached through the success listener.
 */
package nl.welnotro.ui.profile;

import android.content.DialogInterface;

class SuccessDialogClickListener implements DialogInterface.OnClickListener {
    final ChangePasswordSuccessListener successListener;

    SuccessDialogClickListener(ChangePasswordSuccessListener listener) {
        successListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        successListener.fragment.getFragmentManager().popBackStack();
    }

}
