/*
 * Opens the profile of the tapped dashboard user and writes the tab currently shown into
 * DashboardFragment's static selectedTab, so onTabSelected compares against the right tab later.
 */
package nl.welnotro.ui.profile;

import android.view.View;
import android.widget.AdapterView;

import nl.welnotro.R;
import nl.welnotro.net.pojo.User;

class DashboardItemClickListener implements AdapterView.OnItemClickListener {

    final DashboardFragment fragment;

    DashboardItemClickListener(final DashboardFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        final int btnId = this.fragment.tabButtons.getSelectedButtonId();

        // Remembers which tab the profile was opened from.
        if (R.id.left_tab_button_layout == btnId)
            this.fragment.selectedTab = R.id.left_tab_button_layout;
        else
            this.fragment.selectedTab = R.id.right_tab_button_layout;

        // The row is cast to User, so the adapter must hold User items; their id and nickname are
        // passed to openUserProfile.
        User selectedUser = (User) parent.getAdapter().getItem(position);
        this.fragment.openUserProfile(selectedUser.userId, selectedUser.nickName);
    }
}
