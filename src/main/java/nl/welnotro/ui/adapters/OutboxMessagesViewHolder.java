/*
 * Holds the six child views of one message row and the adapter that created it. getView fills the
 * view fields once, when the row is inflated, and reuses them on every later bind.
 */
package nl.welnotro.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one message row, kept as the row tag together with the owning adapter.
 */
class OutboxMessagesViewHolder {
    final OutboxMessagesAdapter adapter;

    TextView nickname;
    TextView title;
    TextView timestamp;
    TextView age;
    ImageView sexIcon;
    ImageView photo;

    OutboxMessagesViewHolder(OutboxMessagesAdapter adapter) {
        this.adapter = adapter;
    }
}
