/*
 * Holds one main menu row's label and icon for reuse.
 */
package nl.welnotro.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class MainMenuViewHolder {
    public TextView label;
    public ImageView icon;
}
