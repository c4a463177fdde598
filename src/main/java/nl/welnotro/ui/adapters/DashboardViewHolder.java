/*
 * Caches the nickname, looking-for, sex icon and photo views of one DashboardAdapter row after
 * inflation.
 */
package nl.welnotro.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder used by {@link DashboardAdapter}.
 */
class DashboardViewHolder {

    final DashboardAdapter adapter;
    TextView nameView;
    TextView lookingForView;
    ImageView sexIcon;
    ImageView photoView;

    DashboardViewHolder(final DashboardAdapter adapter) {
        this.adapter = adapter;
    }
}
