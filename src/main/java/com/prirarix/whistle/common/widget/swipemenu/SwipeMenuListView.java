package com.prirarix.whistle.common.widget.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows slide left under a horizontal swipe to show a menu made by the
 * SwipeMenuCreator. A tap on a menu item goes to the OnMenuItemClickListener with the row's
 * position in the adapter. One row at most is open; touching another row closes it.
 */
public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenuItem item);
    }

    SwipeMenuCreator menuCreator;
    OnMenuItemClickListener menuItemClickListener;
    SwipeMenuLayout openRow;
    SwipeMenuLayout touchedRow;
    protected boolean swiping;
    float downX;
    float downY;
    final int touchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnSwipeListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(this, adapter));
    }

    public void closeMenu() {
        if (openRow != null) {
            openRow.swipe(0);
            openRow = null;
        }
    }

    public void closeMenuAt(int position) {
        if (openRow != null && openRow.position == position) {
            closeMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleSwipe(ev) || super.onTouchEvent(ev);
    }

    /** Returns true while the touch is a horizontal swipe of a row. */
    boolean handleSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchedRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                if (openRow != null && openRow != touchedRow) {
                    closeMenu();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touchedRow == null || touchedRow.menuWidth == 0) {
                    return false;
                }
                float dx = ev.getX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // The list drops the press, so no item click follows the swipe.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touchedRow.swipe((int) dx - (touchedRow == openRow ? touchedRow.menuWidth : 0));
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                // Past half the menu's width the row opens, else it closes.
                if (-touchedRow.offset > touchedRow.menuWidth / 2) {
                    touchedRow.swipe(-touchedRow.menuWidth);
                    openRow = touchedRow;
                } else {
                    touchedRow.swipe(0);
                    if (openRow == touchedRow) {
                        openRow = null;
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
