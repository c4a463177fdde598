/*
 * Dialog button handler that pops the top entry from the host activity's fragment back stack,
 * leaving the edit screen.
 */
package nl.welnotro.ui.profile;

import android.content.DialogInterface;

class PopBackStackListener implements DialogInterface.OnClickListener {

    final EditUserBasicInfoFragment fragment;

    PopBackStackListener(final EditUserBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        fragment.hostActivity.getSupportFragmentManager().popBackStack();
    }
}
