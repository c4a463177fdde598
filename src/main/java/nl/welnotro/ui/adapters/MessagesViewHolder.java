/*
 * Caches the nickname, title, timestamp, age, sex icon and photo views of one MessagesAdapter row
 * after inflation.
 */
package nl.welnotro.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder used by {@link MessagesAdapter}.
 */
class MessagesViewHolder {

    final MessagesAdapter adapter;
    TextView nameView;
    TextView titleView;
    TextView timestampView;
    TextView ageView;
    ImageView sexIcon;
    ImageView photoView;

    MessagesViewHolder(final MessagesAdapter adapter) {
        this.adapter = adapter;
    }
}
