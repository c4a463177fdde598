/*
 * Handles clicks on the profile's expandable info rows by reading the title and value stored as
 * tags on the clicked layout. A missing tag leaves that string empty.
 */
package nl.welnotro.ui.profile;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import nl.welnotro.R;

class ExpandableInfoClickListener implements OnClickListener
{
    final UserProfileFragment fragment;

    ExpandableInfoClickListener( UserProfileFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick( final View view )
    {
        // The clicked view must be a RelativeLayout, or this cast throws ClassCastException.
        final RelativeLayout relativeLayout = ( RelativeLayout ) view;
        String subTitle = "";
        String content = "";

        Object obj = relativeLayout.getTag( R.id.view_additional_info_textview_title );
        if ( obj != null )
        {
            subTitle = obj.toString();
        }

        obj = relativeLayout.getTag( R.id.view_additional_info_textview_value );
        if ( obj != null )
        {
            content = obj.toString();
        }
    }
}
