/*
 * Binds each User in the dashboard list to a row showing nickname with age, a looking-for line, a
 * gender icon and the first profile image. getView inflates dashboard_list_element only when no
 * view is recycled, caches its child views in a DashboardViewHolder stored as the row tag, and
 * rewrites every field from the item at that position.
 */
package nl.welnotro.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valraro.framework.core.ui.ItemListAdapter;

import java.util.List;

import nl.welnotro.R;
import nl.welnotro.log.GeneralUtils;
import nl.welnotro.net.pojo.User;

/**
 * Adapter to show the dashboard list data.
 */
public class DashboardAdapter extends ItemListAdapter<User> {

    private Context context;

    public DashboardAdapter(final Context context, final List<User> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        View view = convertView;
        DashboardViewHolder holder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.dashboard_list_element, null);

            holder = new DashboardViewHolder(this);

            holder.nameView = (TextView) view.findViewById(R.id.dashboard_textview_nickname);

            holder.lookingForView = (TextView) view.findViewById(R.id.dashboard_textview_lookingfor);

            holder.sexIcon = (ImageView) view.findViewById(R.id.dashboard_ic_sex);

            holder.photoView = (ImageView) view.findViewById(R.id.dashboard_user_imageview);
        } else {
            holder = (DashboardViewHolder) view.getTag();
        }
        final User result = items.get(position);

        if (!GeneralUtils.isBlank(result.nickName)) {
            holder.nameView.setText(" " + result.nickName);
        } else {
            // Cleared so a recycled row does not keep another user's name.
            holder.nameView.setText("");
        }
        if (!GeneralUtils.isBlank(result.lookingFor)) {
            // The looking-for text is inserted into a string resource as its format argument.
            holder.lookingForView.setText(context.getString(R.string.common_textview_looking_for,
                    result.lookingFor));
        } else {
            holder.lookingForView.setText("");
        }
        if (!GeneralUtils.isBlank(result.age)) {
            // Appending does not pile up across binds because setText above resets the name each
            // time. Example: nickName "kat" and age " 30 " give " kat (30)".
            holder.nameView.append(" (" + result.age.trim() + ")");
        }

        holder.photoView.setImageResource(R.drawable.bg_no_photo);
        // Cleared first so a user with no sex value shows no icon. "v" or "vrouw", in any case,
        // selects the female icon; any other non-null value selects the male one.
        holder.sexIcon.setBackgroundResource(0);
        if (result.sex != null) {
            if (result.sex.equalsIgnoreCase("v") || result.sex.equalsIgnoreCase("vrouw")) {
                holder.sexIcon.setBackgroundResource(R.drawable.ic_female);
            } else {
                holder.sexIcon.setBackgroundResource(R.drawable.ic_male);
            }
        }
        holder.photoView.setImageResource(R.drawable.bg_no_photo);
        // Only the first entry of images is used; a null list, an empty list or an empty first
        // entry loads a null path, which requests nothing and leaves the no-photo placeholder.
        if (result != null && result.images != null && result.images.size() > 0
                && !TextUtils.isEmpty(result.images.get(0))) {
            Picasso.with(this.context).load(result.images.get(0))
                    .placeholder(R.drawable.bg_no_photo).error(R.drawable.bg_no_photo).into(holder.photoView);
        } else {
            Picasso.with(this.context).load((String) null)
                    .placeholder(R.drawable.bg_no_photo).error(R.drawable.bg_no_photo).into(holder.photoView);
        }

        view.setTag(holder);
        return view;
    }
}
