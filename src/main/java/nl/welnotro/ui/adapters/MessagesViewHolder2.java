package nl.welnotro.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one message row, kept as the row tag together with the owning adapter.
 */
class MessagesViewHolder2 {
    final MessagesAdapter2 adapter;

    TextView nickname;
    TextView title;
    TextView timestamp;
    TextView age;
    ImageView sexIcon;
    ImageView photo;

    MessagesViewHolder2(MessagesAdapter2 adapter) {
        this.adapter = adapter;
    }
}
