/*
 * Caches the child views of one FavoritesAdapter row, including the delete button whose id and
 * click listener are reset on each bind.
 */
package nl.welnotro.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import nl.welnotro.ui.views.CustomButton;

/**
 * View holder used by {@link FavoritesAdapter}.
 */
class FavoritesViewHolder {

    final FavoritesAdapter adapter;
    TextView nameView;
    TextView lookingForView;
    TextView ageView;
    ImageView sexIcon;
    ImageView photoView;
    CustomButton deleteButton;

    FavoritesViewHolder(final FavoritesAdapter adapter) {
        this.adapter = adapter;
    }
}
