package com.valraro.framework.core.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class for activities
 */
public abstract class TFActivity extends FragmentActivity {
    /**
     * Weak references, so this list never keeps a fragment from being garbage collected.
     */
    private List<WeakReference<Fragment>> fragments = new ArrayList<WeakReference<Fragment>>();

    /**
     * Initialize any services the activity uses; does nothing unless overridden
     */
    protected void initServices() {
    }

    /**
     * Initialize activity view stuff
     */
    abstract protected void initViews();

    /**
     * Initialize any data required
     */
    protected void loadData() {
    }

    /**
     * Restore activity state from the saved instance state
     */
    public void restoreState(Bundle savedInstanceState) {
    }

    /**
     * Set up the screen once services, views and data are ready; does nothing unless overridden
     */
    public void setupScreen(Bundle savedInstanceState) {
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        this.fragments.add(new WeakReference<Fragment>(fragment));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: services exist before views, views before data loads, then restoreState
        // and setupScreen run last, both receiving a null bundle on first creation.
        this.initServices();
        this.initViews();
        this.loadData();
        this.restoreState(savedInstanceState);
        this.setupScreen(savedInstanceState);
    }

}
