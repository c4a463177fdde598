/*
 * Supplies the info window for a map marker by finding the SearchProfileUser whose userId matches
 * the marker's title and filling a layout with that user's nickname, age, looking-for text and
 * first image. getInfoWindow refills and returns one view inflated in the constructor, so every
 * marker's window shares that view and each call overwrites what the previous marker showed.
 */
package nl.welnotro.ui.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import nl.welnotro.R;
import nl.welnotro.net.pojo.SearchProfileUser;

/**
 * Info window adapter showing the user that belongs to a map marker.
 */
public class MapMarkerAdapter implements GoogleMap.InfoWindowAdapter {

    private final Context context;
    private final View markerView;
    private View contentsView;
    private List<SearchProfileUser> users = new ArrayList<SearchProfileUser>();

    public MapMarkerAdapter(final Context context, final List<SearchProfileUser> users) {
        this.context = context;
        // The context must be a FragmentActivity, since it is cast to one to get its layout
        // inflater.
        markerView = ((FragmentActivity) this.context).getLayoutInflater().inflate(R.layout.layout_map_marker, null);
        this.users = users;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        fillInfoWindow(marker, markerView);
        return markerView;
    }

    @Override
    public View getInfoContents(final Marker marker) {
        fillInfoWindow(marker, contentsView);
        return contentsView;
    }

    /**
     * Looks up the user by matching marker.getTitle() against userId.
     */
    private void fillInfoWindow(final Marker marker, final View view) {
        SearchProfileUser user = findUser(marker.getTitle());
        TextView nicknameLabel = (TextView) view.findViewById(R.id.search_profile_textview_nickname);
        TextView ageLabel = (TextView) view.findViewById(R.id.search_profile_textview_age);
        TextView lookingForLabel = (TextView) view.findViewById(R.id.search_profile_textview_lookingfor);
        ImageView previewImage = (ImageView) view.findViewById(R.id.search_profile_user_imageview);

        nicknameLabel.setText(user.nickName);
        // Example: an age of 30 shows as "(30)".
        ageLabel.setText("(" + user.age + ")");
        // The looking-for text is inserted as the format argument of a string resource.
        lookingForLabel.setText(context.getResources().getString(R.string.map_annotation_looking_for, user.lookingFor));
        // A null or empty image1 takes the branch with a null path, which cancels the previous
        // marker's load and clears the shared view.
        if (user.image1 != null && !user.image1.isEmpty()) {
            Picasso.with(context).load(user.image1).into(previewImage);
        } else {
            Picasso.with(context).load((String) null).into(previewImage);
        }
    }

    /**
     * Scans users in order and returns the first whose userId equals the given id ignoring case;
     * with no match it returns a newly constructed SearchProfileUser rather than null, so
     * fillInfoWindow always gets an object.
     */
    private SearchProfileUser findUser(final String userId) {
        SearchProfileUser output = new SearchProfileUser();
        for (SearchProfileUser user : users) {
            if (user.userId.equalsIgnoreCase(userId)) {
                output = user;
                break;
            }
        }
        return output;
    }

}
