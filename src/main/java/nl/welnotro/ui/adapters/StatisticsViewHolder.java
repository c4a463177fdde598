/*
 * Caches one statistics row's views in the row's tag, along with the adapter that created it.
 */
package nl.welnotro.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class StatisticsViewHolder {
    final StatisticsAdapter adapter;

    TextView nickname;
    TextView lastVisit;
    TextView visits;
    ImageView sexIcon;

    StatisticsViewHolder(StatisticsAdapter adapter) {
        this.adapter = adapter;
    }

}
