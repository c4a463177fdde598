/*
 * Generic BaseAdapter base that keeps its rows in a mutable list and offers add, replace, append
 * and clear operations that refresh attached views. Count and item lookups stay safe when the list
 * is null, and subclasses supply getView with the protected inflater.
 */
package com.valraro.framework.core.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<ListItem> extends BaseAdapter {

    public List<ListItem> items;

    protected LayoutInflater inflater;

    public ItemListAdapter(final Context context, final List<ListItem> items) {
        super();

        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied, so changes by the caller show in the adapter
        // and clearItems also empties the caller's list.
        this.items = items;
    }

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
            this.notifyDataSetChanged();
        }
    }

    public void addItem(final ListItem item) {
        // The list is created lazily, so addItem works on an adapter built with a null list.
        if (this.items == null) {
            this.items = new ArrayList<ListItem>();
        }

        this.items.add(item);
        this.notifyDataSetChanged();
    }

    public void setItems(final List<ListItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public List<ListItem> getItems() {
        return this.items;
    }

    public void appendItems(final List<ListItem> items) {
        if (this.items == null) {
            // With no list yet, the given list is adopted by reference instead of being copied
            // into a new one.
            this.setItems(items);
        } else {
            this.items.addAll(items);
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public ListItem getItem(final int position) {
        // Out-of-range positions return null rather than throwing; with 3 items, position 3 or -1
        // gives null.
        return position < this.getCount() && position >= 0 && this.items != null ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        // The row id is just the position, so ids shift when items are inserted or removed.
        return position;
    }
}
