package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs (its children) of which one is selected. A tap selects a tab and tells the
 * listener; a bound pager selects the tab of the page it turns to. A tab taken out of the row
 * is kept in removedTab with its index, so it can be put back.
 */
public class SingleSelectLayout extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(int position, int previousPosition);
    }

    public OnTabSelectedListener onSelectListener;
    public int selectedIndex;
    public View removedTab;
    public int removedTabIndex = -1;

    public SingleSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new TabClickListener(this));
        }
        select(selectedIndex, false);
    }

    /** Selects the tab at index; with notify, the listener hears of it. */
    public void select(int index, boolean notify) {
        int previous = selectedIndex;
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        if (notify && onSelectListener != null) {
            onSelectListener.onTabSelected(index, previous);
        }
    }

    public void bindViewPager(ViewPager pager) {
        pager.addOnPageChangeListener(new TabPageChangeListener(this));
    }
}
