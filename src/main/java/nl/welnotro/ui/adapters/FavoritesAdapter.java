/*
 * Shows the user's favorites as dashboard-style rows and, when favoriteVisible is set, adds a
 * delete button to each row that opens a confirm dialog through FavoriteDeleteClickListener.
 * removeFavorite shows a progress dialog and sends the removal through the ApiClient with
 * RemoveFavoriteCallback and FavoriteErrorCallback. On success the callback removes the item from
 * items, and the OK button of its dialog calls setSelectedPosition(-1), whose notifyDataSetChanged
 * redraws the list.
 */
package nl.welnotro.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valraro.framework.core.ui.ItemListAdapter;

import java.util.List;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.GeneralUtils;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.User;
import nl.welnotro.ui.views.CustomButton;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Adapter to show the favorites list data.
 */
public class FavoritesAdapter extends ItemListAdapter<User> {

    /**
     * Package-visible so the listener and callback classes in this package can read it for strings
     * and dialogs.
     */
    Context context;
    /**
     * The shared request client from KnuzApp, used by removeFavorite and by FavoriteErrorCallback
     * to build error alerts.
     */
    ApiClient apiClient;
    /**
     * Set by RemoveFavoriteCallback on every reply. The item at this index is removed from items
     * only when the server reports success.
     */
    int deletePosition;
    private int selectedPosition = -1;
    /**
     * Unboxed in getView, so it must be non-null whenever a row is bound.
     */
    private Boolean favoriteVisible;

    public FavoritesAdapter(final Context context, final List<User> items, final Boolean favoriteVisible) {
        super(context, items);
        this.favoriteVisible = favoriteVisible;
        this.context = context;
        apiClient = KnuzApp.getRequestManager();
    }

    public void setFavoriteVisible(final Boolean favoriteVisible) {
        this.favoriteVisible = favoriteVisible;
        // Redraws every row so the delete buttons appear or disappear at once.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int index, final View convertView, final ViewGroup parent) {

        View view = convertView;
        FavoritesViewHolder holder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.dashboard_list_element, null);

            holder = new FavoritesViewHolder(this);

            holder.nameView = (TextView) view.findViewById(R.id.dashboard_textview_nickname);

            holder.lookingForView = (TextView) view.findViewById(R.id.dashboard_textview_lookingfor);

            holder.ageView = (TextView) view.findViewById(R.id.dashboard_textview_age);

            holder.sexIcon = (ImageView) view.findViewById(R.id.dashboard_ic_sex);

            holder.photoView = (ImageView) view.findViewById(R.id.dashboard_user_imageview);

            holder.deleteButton = (CustomButton) view.findViewById(R.id.dashboard_button_favorite_delete);

            view.setTag(holder);
        } else {
            holder = (FavoritesViewHolder) view.getTag();
        }
        final User result = items.get(index);
        // The delete button and the row take the item index as their view id; the holder's cached
        // references keep working because they are not looked up by id again.
        holder.deleteButton.setId(index);
        view.setId(index);
        if (favoriteVisible) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            // A new listener is made on each bind so it captures this row's current user and index
            // rather than those of an earlier use of the recycled view.
            holder.deleteButton.setOnClickListener(new FavoriteDeleteClickListener(this, result, index));
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        if (!GeneralUtils.isBlank(result.nickName)) {
            holder.nameView.setText(" " + result.nickName);
        } else {
            holder.nameView.setText("");
        }
        if (!GeneralUtils.isBlank(result.lookingFor)) {
            holder.lookingForView.setText(context.getString(R.string.common_textview_looking_for,
                    result.lookingFor));
        } else {
            holder.lookingForView.setText("");
        }
        if (!GeneralUtils.isBlank(result.age)) {
            holder.ageView.setText(" (" + result.age + ")");
        } else {
            holder.ageView.setText("");
        }
        holder.sexIcon.setBackgroundResource(0);
        if (result.sex != null) {
            if (result.sex.equalsIgnoreCase("v") || result.sex.equalsIgnoreCase("vrouw")) {
                holder.sexIcon.setBackgroundResource(R.drawable.ic_female);
            } else {
                holder.sexIcon.setBackgroundResource(R.drawable.ic_male);
            }
        }
        holder.photoView.setImageResource(R.drawable.bg_no_photo);
        // A null, empty or whitespace-only first image loads a null path, which requests nothing
        // and keeps the no-photo placeholder.
        if (result.images != null && !result.images.isEmpty() && result.images.get(0) != null
                && !result.images.get(0).trim().isEmpty()) {
            Picasso.with(this.context).load(result.images.get(0)).placeholder(R.drawable.bg_no_photo)
                    .error(R.drawable.bg_no_photo).into(holder.photoView);
        } else {
            Picasso.with(this.context).load((String) null).placeholder(R.drawable.bg_no_photo)
                    .error(R.drawable.bg_no_photo).into(holder.photoView);
        }
        return view;
    }

    /**
     * The index is handed to RemoveFavoriteCallback, which removes the item at that index only on
     * success.
     */
    final void removeFavorite(final String userId, final int index) {
        RemoveFavoriteCallback removeFavoriteCallback = new RemoveFavoriteCallback(this, index);
        FavoriteErrorCallback favoriteErrorCallback = new FavoriteErrorCallback(this);
        // The progress dialog shown here is hidden by whichever of the two callbacks answers.
        CustomProgressDialog.showProgress(context, true, context.getString(R.string.dashboard_progressbar_message));
        apiClient.removeFavorite("FavoritesAdapter_request", removeFavoriteCallback, favoriteErrorCallback, userId);
    }

    void setSelectedPosition(final int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
