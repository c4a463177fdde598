/*
 * Default OnExpandListener that ignores both callbacks, so ExpandToggleListener can call its
 * listener without a null check.
 */
package nl.welnotro.ui.views;

import android.view.View;

class NoOpExpandListener implements OnExpandListener {
    final ExpandableInfoView expandableView;

    NoOpExpandListener(ExpandableInfoView expandableInfoView) {
        this.expandableView = expandableInfoView;
    }

    @Override public void onExpand(View handle, View content) {
    }

    @Override public void onCollapse(View handle, View content) {
    }
}
