/*
 * Holds one flag that is false until setVisible is called and that setHidden sets back to false.
 */
package nl.welnotro.config;

/**
 * Keeps whether a screen of the app is showing.
 */
public class VisibilityTracker {

    private boolean visible;

    public void setVisible() {
        visible = true;
    }

    public void setHidden() {
        visible = false;
    }
}
