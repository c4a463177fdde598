/*
 * Click handler for an additional-info row on the profile screen: it reads the row's title and
 * value from view tags stored under the matching text view ids, falling back to an empty string
 * when a tag is missing.
 */
package nl.welnotro.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;

import nl.welnotro.R;

/**
 * Listener to be used on additional about menu item
 */
class ProfileInfoClickListener implements View.OnClickListener {

    final KnuzUserProfileActivity activity;

    ProfileInfoClickListener(final KnuzUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The clicked view must be a RelativeLayout, or this cast throws ClassCastException.
        final RelativeLayout parent = (RelativeLayout) v;
        String aboutTitle = "";
        String aboutValue = "";
        if (parent.getTag(R.id.view_additional_info_textview_title) != null)
            aboutTitle = parent.getTag(R.id.view_additional_info_textview_title).toString();
        if (parent.getTag(R.id.view_additional_info_textview_value) != null)
            aboutValue = parent.getTag(R.id.view_additional_info_textview_value).toString();

    }
}
