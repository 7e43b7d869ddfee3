/*
 * Plain holder for one menu entry's icon, title, tag, click listener and position.
 */
package com.prirarix.whistle.module.mainpage.menu;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

public final class MenuItem {
    public int iconRes;

    public String title;
    public String tag;
    public ThrottledClickListener listener;

    public int position;

}
