package com.prirarix.whistle.common.utils.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

/**
 * A row of a RecyclerView that looks its child views up once and keeps them.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    final SparseArray<View> views = new SparseArray<>();
    /** Whether this row may be dragged; see ItemDragCallback. */
    public boolean dragEnabled;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    /** Loads the image at the URL into the ImageView, with the app icon placeholder. */
    public void setImageUrl(int viewId, String url) {
        ImageLoaderUtils.displayImage((ImageView) getView(viewId), url, ImageLoaderUtils.appIconOptions);
    }
}
