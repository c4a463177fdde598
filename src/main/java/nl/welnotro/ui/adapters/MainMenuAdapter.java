/*
 * Fills the main menu list with one row per MenuEntry, and chooses each row's icon by its position
 * in the list. getView reuses a recycled row or inflates a new one, keeps its two views in a
 * MainMenuViewHolder tag, then sets the entry's label. Position 0 becomes the signed-in user's
 * row: it shows the nickname from PreferenceStore and the first profile photo, read from the
 * stored user JSON with Gson and loaded by Picasso. Positions 1 to 5 get fixed tab icons, and any
 * other position only logs an error.
 */
package nl.welnotro.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nl.welnotro.R;
import nl.welnotro.config.MenuEntry;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.Logger;
import nl.welnotro.net.pojo.User;
import nl.welnotro.util.PreferenceStore;

public class MainMenuAdapter extends ArrayAdapter<MenuEntry> {
    /**
     * Kept for its layout inflater; the context field below holds the same object and is used for
     * Picasso.
     */
    private final Activity activity;
    private final List<MenuEntry> items;
    private Context context;

    public MainMenuAdapter(Activity context, List<MenuEntry> items) {
        super(context, R.layout.main_menu_element, items);
        this.activity = context;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // reuse views
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated with no parent, so the row root's layout params from the XML are not
            // applied.
            view = inflater.inflate(R.layout.main_menu_element, null);
            // configure view holder
            MainMenuViewHolder viewHolder = new MainMenuViewHolder();
            viewHolder.label = (TextView) view.findViewById(R.id.dashboard_menu_element_label);
            viewHolder.icon = (ImageView) view.findViewById(R.id.dashboard_menu_element_image);
            // The tag holds the holder, so a recycled row skips the findViewById lookups.
            view.setTag(viewHolder);
        }

        // fill data
        MainMenuViewHolder holder = (MainMenuViewHolder) view.getTag();
        // An entry with a non-null title shows that text. Otherwise its titleRes is read as a string
        // resource id.
        String label = items.get(position).title != null ? items.get(position).title : getContext().getResources().getString(items.get(position).titleRes);
        // For position 0 this label is overwritten below by the nickname.
        holder.label.setText(label);

        Context context = getContext();
        switch (position) {
            case 0:
                PreferenceStore preferenceStore = PreferenceStore.getInstance(KnuzApp.getInstance());
                String userAll = preferenceStore.getUserAll();
                User profile = (new com.google.gson.Gson().fromJson(userAll, User.class));

                holder.label.setText(preferenceStore.getUserNickname());
                // The placeholder is set first, so a reused row shows no earlier icon while the
                // photo loads.
                holder.icon.setImageResource(R.drawable.bg_no_photo);
                // Only a non-blank first image URL is loaded; missing or blank images fall through
                // to the placeholder.
                if (profile != null && profile.images != null && !profile.images.isEmpty() && profile.images.get(0) != null && !profile.images.get(0).trim().isEmpty()) {
                    Picasso.with(this.context).load(profile.images.get(0)).placeholder(R.drawable.bg_no_photo).error(R.drawable.bg_no_photo).into(holder.icon);
                } else {
                    // A null path makes Picasso show just the placeholder and drop any earlier
                    // load aimed at this reused view.
                    Picasso.with(this.context).load((String) null).placeholder(R.drawable.bg_no_photo).error(R.drawable.bg_no_photo).into(holder.icon);
                }
                break;
            // Positions 1 to 5 set their icon on every call, because the row may be recycled from
            // another position.
            case 1:
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_dashboard));
                break;
            case 2:
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_search));
                break;
            case 3:
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_message));
                break;
            case 4:
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_favorite));
                break;
            case 5:
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_chat));
                break;
            default:
                Logger.logError("DashboardMenuAdapter", "unimplemented menu index provided: " + position);
                break;
        }

        return view;
    }
}
