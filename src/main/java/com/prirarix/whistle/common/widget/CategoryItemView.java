package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** An app category: its icon over its name; selecting it selects both. */
public class CategoryItemView extends LinearLayout {
    public final ImageView iconView;
    public final TextView titleView;

    public CategoryItemView(Context context, int iconRes, String title) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        iconView.setImageResource(iconRes);
        titleView = new TextView(context);
        titleView.setText(title);
        addView(iconView);
        addView(titleView);
        setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
