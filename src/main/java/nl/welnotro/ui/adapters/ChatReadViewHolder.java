/*
 * Caches the date title, left and right message views, top spacer and progress bar of one
 * ChatReadAdapter row.
 */
package nl.welnotro.ui.adapters;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View holder used by {@link ChatReadAdapter}.
 */
class ChatReadViewHolder {

    final ChatReadAdapter adapter;
    TextView dateTitleView;
    TextView leftMessageView;
    TextView rightMessageView;
    TextView topEmptyView;
    ProgressBar progressBar;

    ChatReadViewHolder(final ChatReadAdapter adapter) {
        this.adapter = adapter;
    }
}
