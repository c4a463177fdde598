/*
 * Caches one search result row's views in the row's tag, along with the adapter that created it.
 */
package nl.welnotro.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class SearchResultsViewHolder {
    final SearchResultsAdapter adapter;

    TextView nickname;
    TextView lookingFor;
    TextView age;
    ImageView sexIcon;
    ImageView photo;

    SearchResultsViewHolder(SearchResultsAdapter adapter) {
        this.adapter = adapter;
    }

}
