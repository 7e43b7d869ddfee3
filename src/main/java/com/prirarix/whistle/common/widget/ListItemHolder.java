package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** Keeps the views of a list row, found once per row. */
public final class ListItemHolder {
    public static final class ViewHolder {
        final View convertView;
        final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View convertView) {
            this.convertView = convertView;
            convertView.setTag(this);
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        public ImageView getImageView(int id) {
            return (ImageView) getView(id);
        }

        public TextView getTextView(int id) {
            return (TextView) getView(id);
        }
    }

    private ListItemHolder() {
    }

    /** The holder of convertView, or of a newly inflated row of the layout. */
    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        return convertView == null
                ? new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
                : (ViewHolder) convertView.getTag();
    }
}
