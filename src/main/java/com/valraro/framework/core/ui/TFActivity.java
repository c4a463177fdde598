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
     * Initialize activity view stuff
     */
    abstract protected void initViews();

    /**
     * Initialize any data required
     */
    abstract protected void loadData();

    /**
     * Restore activity state from the saved instance state
     */
    abstract public void restoreState(Bundle savedInstanceState);

    @Override
    public void onAttachFragment(Fragment fragment) {
        this.fragments.add(new WeakReference<Fragment>(fragment));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: views exist before data loads, and restoreState runs last, receiving a
        // null bundle on first creation.
        this.initViews();
        this.loadData();
        this.restoreState(savedInstanceState);
    }

}
