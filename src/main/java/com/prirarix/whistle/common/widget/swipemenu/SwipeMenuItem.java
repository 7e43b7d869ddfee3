package com.prirarix.whistle.common.widget.swipemenu;

import android.content.Context;

/** One button of a swipe menu: its id, width in pixels, title with size (sp) and color, background and icon. */
public class SwipeMenuItem {
    public int id;
    public int width;
    public String title;
    public int titleSize;
    public int titleColor;
    int background;
    int icon;

    public SwipeMenuItem(Context context) {
        // The context only ties the item to its screen; the row builds the button.
    }

    public void setBackground(int resId) {
        background = resId;
    }

    public void setIcon(int resId) {
        icon = resId;
    }
}
