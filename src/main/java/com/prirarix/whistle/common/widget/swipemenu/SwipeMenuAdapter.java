package com.prirarix.whistle.common.widget.swipemenu;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/** Wraps the list's adapter so that each row sits in a SwipeMenuLayout with its menu. */
final class SwipeMenuAdapter extends BaseAdapter {
    final SwipeMenuListView listView;
    final ListAdapter adapter;

    SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    // The wrapped adapter's notifyDataSetChanged reaches the list directly.
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout row;
        if (convertView instanceof SwipeMenuLayout) {
            row = (SwipeMenuLayout) convertView;
        } else {
            // Only a new row gets a menu from the creator; a reused row keeps its own. Setting the
            // adapter again drops the old rows, so a changed menu shows from then on.
            SwipeMenu menu = new SwipeMenu();
            if (listView.menuCreator != null) {
                listView.menuCreator.createMenu(menu);
            }
            row = new SwipeMenuLayout(listView, menu);
        }
        View content = adapter.getView(position, row.contentView, parent);
        row.bind(content, position);
        if (row == listView.openRow) {
            listView.openRow = null;
        }
        return row;
    }
}
