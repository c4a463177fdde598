/*
 * Holds the child views of one chat-overview row, looked up once when ChatListAdapter inflates it
 * and reused on each rebind.
 */
package nl.welnotro.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder used by {@link ChatListAdapter}.
 */
class ChatListViewHolder {

    final ChatListAdapter adapter;
    TextView nicknameView;
    TextView messageView;
    TextView ageView;
    ImageView genderIcon;
    ImageView photoView;

    ChatListViewHolder(final ChatListAdapter adapter) {
        this.adapter = adapter;
    }
}
