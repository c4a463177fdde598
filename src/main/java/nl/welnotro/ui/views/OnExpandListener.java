package nl.welnotro.ui.views;

import android.view.View;

/**
 * Called by ExpandToggleListener after the expanded flag flips and before the new height is
 * applied.
 */
public interface OnExpandListener {

    /**
     * Called when the view is toggled into the expanded state.
     */
    void onExpand(View handle, View content);

    /**
     * Called when the view is toggled out of the expanded state.
     */
    void onCollapse(View handle, View content);
}
