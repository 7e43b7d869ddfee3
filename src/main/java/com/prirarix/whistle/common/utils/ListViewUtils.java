package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

public final class ListViewUtils {

    /** A refreshable list that fills its parent, without dividers. */
    public static FanrRefreshListView createRefreshListView(Context context) {
        FanrRefreshListView listView = new FanrRefreshListView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setDivider(null);
        listView.setDividerHeight(0);
        return listView;
    }
}
