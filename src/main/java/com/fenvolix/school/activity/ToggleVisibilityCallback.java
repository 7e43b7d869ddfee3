/*
 * Header-item binder that shows or hides one view by a Boolean: only the view whose id equals
 * activity.itemViewIds[1] is handled, true making it VISIBLE and false making it GONE.
 */
package com.fenvolix.school.activity;

import android.view.View;

import com.prirarix.whistle.common.widget.HeadItemAdapter;

/**
 * 头部项可见性回调 - 根据数据切换视图的可见性
 */
final class ToggleVisibilityCallback implements HeadItemAdapter.HeadItemBindListener {
    final SelectSchoolActivity activity;

    ToggleVisibilityCallback(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean bindView(View view, Object selected, Object parent) {
        boolean handled = false;
        // Other views return false; for the matched view, selected must be a non-null Boolean, or
        // the cast and unboxing throw.
        if (view.getId() == this.activity.itemViewIds[1]) {
            view.setVisibility((Boolean) selected ? View.VISIBLE : View.GONE);
            handled = true;
        }
        return handled;
    }
}
