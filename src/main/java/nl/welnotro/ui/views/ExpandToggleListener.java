/*
 * Click handler shared by the handle and the content of an ExpandableInfoView. Each click flips
 * the view's expanded flag, switches the content height between wrap-content and collapsedHeight,
 * notifies the view's listener, and then reapplies the layout params.
 */
package nl.welnotro.ui.views;

import android.view.View;
import android.view.ViewGroup;

class ExpandToggleListener implements View.OnClickListener {
    final ExpandableInfoView expandableView;

    ExpandToggleListener(ExpandableInfoView expandableInfoView) {
        this.expandableView = expandableInfoView;
    }

    @Override public void onClick(View v) {
        final ViewGroup.LayoutParams params = this.expandableView.contentView.getLayoutParams();

        expandableView.expanded =! expandableView.expanded;
        if(expandableView.expanded){
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.expandableView.expandListener.onExpand(this.expandableView.handleView, this.expandableView.contentView);
        }else {
            params.height = this.expandableView.collapsedHeight;
            this.expandableView.expandListener.onCollapse(this.expandableView.handleView, this.expandableView.contentView);
        }

        // setLayoutParams is what requests a new layout; changing the height field alone would not
        // resize the view.
        this.expandableView.contentView.setLayoutParams(params);
    }

}
