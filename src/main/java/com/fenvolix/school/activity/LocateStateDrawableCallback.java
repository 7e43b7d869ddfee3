/*
 * Binds the locate-state row for the adapter: when the view is the locate_state TextView and the
 * data is an Integer, that Integer is used as a drawable resource id shown left of the text.
 */
package com.fenvolix.school.activity;

import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.common.widget.SimpleItemAdapter;
import com.fenvolix.school.R;

/**
 * 定位状态图标回调 - 根据定位状态设置对应的图标资源
 */
final class LocateStateDrawableCallback implements SimpleItemAdapter.ViewBinder {
    final SelectSchoolActivity activity;

    LocateStateDrawableCallback(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean setViewValue(View view, Object data) {
        // 检查是否是定位状态栏
        if (view.getId() != R.id.locate_state || !(data instanceof Integer)) {
            // Returning false reports that this binder did not handle the view or data.
            return false;
        }
        // 设置定位状态栏对应的图标
        int resId = (Integer) data;
        TextView textView = (TextView) view;
        // Only the left slot gets an icon; passing 0 leaves the top, right and bottom slots
        // without a drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        return true;
    }
}
