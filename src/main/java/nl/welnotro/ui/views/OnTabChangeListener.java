package nl.welnotro.ui.views;

/**
 * Receives R.id.left_tab_button_layout or R.id.right_tab_button_layout from TopTabButtonView
 * clicks.
 */
public interface OnTabChangeListener {
    /**
     * Called with the id of the clicked tab button.
     * @param tab id of the clicked tab button
     */
    void onTabSelected(int tab);
}
