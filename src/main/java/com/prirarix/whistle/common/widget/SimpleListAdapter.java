package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter of one row layout; the subclass fills each row through its holder. */
public abstract class SimpleListAdapter extends BaseAdapter {
    final Context context;
    final List<?> data;
    final int layoutId;

    public SimpleListAdapter(Context context, List<?> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder.ViewHolder holder = ListItemHolder.get(context, convertView, parent, layoutId);
        convert(position, holder.convertView, holder);
        return holder.convertView;
    }

    public abstract void convert(int position, View convertView, ListItemHolder.ViewHolder holder);
}
