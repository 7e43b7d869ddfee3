package com.prirarix.whistle.common.widget.swipemenu;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One row of a SwipeMenuListView: the adapter's view on top of its menu, slid left to show it. */
final class SwipeMenuLayout extends FrameLayout {
    final SwipeMenuListView listView;
    final LinearLayout menuView;
    View contentView;
    int position;
    int menuWidth;
    int offset;

    /** A row with a button for each item of the menu; the row keeps the menu while it is reused. */
    SwipeMenuLayout(SwipeMenuListView listView, SwipeMenu menu) {
        super(listView.getContext());
        this.listView = listView;
        menuView = new LinearLayout(getContext());
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        for (SwipeMenuItem item : menu.items) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.title);
            button.setTextSize(item.titleSize);
            button.setTextColor(item.titleColor);
            if (item.background != 0) {
                button.setBackgroundResource(item.background);
            }
            button.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
            button.setOnClickListener(new MenuItemClickListener(this, item));
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
            menuWidth += item.width;
        }
    }

    /** Shows the content of the row at position, closed. */
    void bind(View content, int position) {
        if (content != contentView) {
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = content;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        this.position = position;
        swipe(0);
    }

    /** Slides the content to x, between fully closed (0) and fully open (-menuWidth). */
    void swipe(int x) {
        offset = Math.max(-menuWidth, Math.min(0, x));
        contentView.setTranslationX(offset);
        menuView.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
    }
}
