package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.prirarix.whistle.R;

import java.util.List;
import java.util.Map;

/**
 * The rows adapter of most lists: a SimpleItemAdapter whose image uris load with the given
 * options, or as heads of the given size rounded by the given radius. The bind listener sees
 * each value first. With useDividerPadding, a row's "divider_padding" is the left margin of its
 * item_divider view.
 */
public class HeadItemAdapter extends SimpleItemAdapter {
    /** Binds one value of a row itself, given the row's map; returns false to leave it to the adapter. */
    public interface HeadItemBindListener {
        boolean bindView(View view, Object data, Object item);
    }

    public HeadItemBindListener bindListener;
    public boolean useDividerPadding;
    final DisplayImageOptions options;
    final ImageSize headSize;

    public HeadItemAdapter(Context context, List<? extends Map<String, ?>> data, int[] layouts,
                           Map<Integer, String[]> keys, Map<Integer, int[]> ids, int headSize, int headRadius) {
        super(context, data, layouts, keys, ids);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        if (headRadius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(headRadius));
        }
        this.options = builder.build();
        this.headSize = headSize > 0 ? new ImageSize(headSize, headSize) : null;
    }

    public HeadItemAdapter(Context context, List<? extends Map<String, ?>> data, int[] layouts,
                           Map<Integer, String[]> keys, Map<Integer, int[]> ids, DisplayImageOptions options) {
        super(context, data, layouts, keys, ids);
        this.options = options;
        this.headSize = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        if (useDividerPadding) {
            View divider = row.findViewById(R.id.item_divider);
            Object padding = data.get(position).get("divider_padding");
            if (divider != null && padding instanceof Integer) {
                ((ViewGroup.MarginLayoutParams) divider.getLayoutParams()).leftMargin = (Integer) padding;
                divider.requestLayout();
            }
        }
        return row;
    }

    @Override
    boolean bind(View view, Object value, Map<String, ?> item) {
        return bindListener != null && bindListener.bindView(view, value, item);
    }

    @Override
    void displayImage(ImageView imageView, String uri) {
        ImageLoader.getInstance().displayImage(uri, new ImageViewAware(imageView), options, headSize, null, null);
    }
}
