package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A preference row: an optional icon and the title (android:text in the layout), the detail at the right. */
public class PreferenceRightDetailView extends LinearLayout {
    final ImageView iconView;
    public final TextView titleText;
    public final TextView detailText;

    public PreferenceRightDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        iconView.setPadding(0, 0, padding / 2, 0);
        titleText = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleText.setText(a.getText(0));
        a.recycle();
        detailText = new TextView(context);
        detailText.setGravity(Gravity.RIGHT);
        addView(iconView);
        addView(titleText);
        addView(detailText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setDetail(String detail) {
        detailText.setText(detail);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(resId == 0 ? GONE : VISIBLE);
    }
}
