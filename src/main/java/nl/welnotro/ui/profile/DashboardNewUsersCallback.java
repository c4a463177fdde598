/*
 * Handles the top-10 new users response by hiding the shared progress. With at least one user, it
 * builds a fresh DashboardAdapter over response.users and shows the list. With none, it hides the
 * list and shows noUserText.
 */
package nl.welnotro.ui.profile;

import android.view.View;

import nl.welnotro.net.pojo.Top10NewUsers;
import nl.welnotro.ui.adapters.DashboardAdapter;
import nl.welnotro.ui.views.CustomProgressDialog;

class DashboardNewUsersCallback implements com.android.volley.Response.Listener<Top10NewUsers> {

    final DashboardFragment fragment;

    DashboardNewUsersCallback(final DashboardFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onResponse(final Top10NewUsers response){

        CustomProgressDialog.hideProgress();
        if (response.users.size() > 0) {

            // A new adapter is made on every response, replacing whichever list the other tab's
            // callback had shown.
            this.fragment.adapter = new DashboardAdapter(this.fragment.getActivity(), response.users);
            this.fragment.listView.setAdapter(this.fragment.adapter);
            this.fragment.listView.setVisibility(View.VISIBLE);
            this.fragment.noUserText.setVisibility(View.GONE);
        }
        else{

            this.fragment.listView.setVisibility(View.INVISIBLE);
            this.fragment.noUserText.setVisibility(View.VISIBLE);
        }
    }
}
