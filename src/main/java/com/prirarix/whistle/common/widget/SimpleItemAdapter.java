package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Binds rows of maps to layouts. With several layouts a row's "itemType" is the index of its
 * layout. Each layout has its keys and the ids of the views they fill, pair by pair. A value no
 * subclass binds is bound by its type: a click listener, a checked state, text, an image (a
 * resource, drawable, bitmap or uri) or, for a Boolean on any other view, its visibility.
 */
public class SimpleItemAdapter extends BaseAdapter {
    /** Binds one value itself; returns false to leave it to the default binding. */
    public interface ViewBinder {
        boolean setViewValue(View view, Object data);
    }

    final Context context;
    final List<? extends Map<String, ?>> data;
    final int[] layouts;
    final Map<Integer, String[]> keys;
    final Map<Integer, int[]> ids;

    public SimpleItemAdapter(Context context, List<? extends Map<String, ?>> data, int[] layouts,
                             Map<Integer, String[]> keys, Map<Integer, int[]> ids) {
        this.context = context;
        this.data = data;
        this.layouts = layouts;
        this.keys = keys;
        this.ids = ids;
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
    public int getViewTypeCount() {
        return layouts.length;
    }

    @Override
    public int getItemViewType(int position) {
        Object type = data.get(position).get("itemType");
        return layouts.length > 1 && type instanceof Integer ? (Integer) type : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, ?> item = data.get(position);
        int layout = layouts[getItemViewType(position)];
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        String[] rowKeys = keys.get(layout);
        int[] rowIds = ids.get(layout);
        // A key past the last id has no view and is not bound.
        for (int i = 0; i < Math.min(rowKeys.length, rowIds.length); i++) {
            View view = row.findViewById(rowIds[i]);
            Object value = item.get(rowKeys[i]);
            if (view != null && !bind(view, value, item)) {
                bindDefault(view, value);
            }
        }
        return row;
    }

    /** The subclass's own binding of a value; false leaves it to the default. */
    boolean bind(View view, Object value, Map<String, ?> item) {
        return false;
    }

    void bindDefault(View view, Object value) {
        if (value instanceof View.OnClickListener) {
            view.setOnClickListener((View.OnClickListener) value);
        } else if (view instanceof Checkable && value instanceof Boolean) {
            ((Checkable) view).setChecked((Boolean) value);
        } else if (view instanceof TextView && !(value instanceof Boolean)) {
            ((TextView) view).setText(value == null ? "" : value instanceof CharSequence ? (CharSequence) value : value.toString());
        } else if (view instanceof ImageView && !(value instanceof Boolean)) {
            ImageView imageView = (ImageView) view;
            if (value instanceof Integer) {
                imageView.setImageResource((Integer) value);
            } else if (value instanceof Drawable) {
                imageView.setImageDrawable((Drawable) value);
            } else if (value instanceof Bitmap) {
                imageView.setImageBitmap((Bitmap) value);
            } else {
                displayImage(imageView, value == null ? null : value.toString());
            }
        } else if (value instanceof Boolean) {
            view.setVisibility((Boolean) value ? View.VISIBLE : View.GONE);
        }
    }

    void displayImage(ImageView imageView, String uri) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }
}
