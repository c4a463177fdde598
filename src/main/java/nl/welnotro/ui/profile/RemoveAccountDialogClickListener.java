/*
 * Runs when the user confirms the removal success dialog: it clears every stored preference, opens
 * LoginActivity and finishes the current activity so that Back cannot return to it. It reaches the
 * fragment through the success callback.
 */
package nl.welnotro.ui.profile;

import android.content.DialogInterface;
import android.content.Intent;

import nl.welnotro.ui.activities.LoginActivity;

class RemoveAccountDialogClickListener implements DialogInterface.OnClickListener{

    final RemoveAccountSuccessCallback parent;

    RemoveAccountDialogClickListener(final RemoveAccountSuccessCallback parent){

        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        this.parent.fragment.session.clearAll();
        this.parent.fragment.startActivity(new Intent(this.parent.fragment.getActivity(), LoginActivity.class));
        this.parent.fragment.getActivity().finish();
    }
}
