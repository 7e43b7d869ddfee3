/*
 * Binds the row views that need more than plain text or images: it sets selection or visibility
 * from the row value and returns whether it handled the view.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

final class SearchItemBinder implements HeadItemAdapter.HeadItemBindListener {
    final AppSearchFragment fragment;

    SearchItemBinder(AppSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean bindView(View boundView, Object dataObject, Object textRepresentation) {
        boolean isBind = false;
        // Checks run in order, and the same add_subscription id takes different branches by value
        // type: Boolean for selection, Integer for visibility.
        if (boundView.getId() == R.id.app_add_icon && dataObject instanceof Boolean) {
            isBind = true;
            boundView.setSelected((Boolean) dataObject);
        } else if (boundView.getId() == R.id.add_subscription && dataObject instanceof Boolean) {
            isBind = true;
            boundView.setSelected((Boolean) dataObject);
        } else if (boundView.getId() == R.id.add_subscription && dataObject instanceof Integer) {
            isBind = true;
            // 订阅类型为2时隐藏订阅按钮
            boundView.setVisibility(((Integer) dataObject).intValue() == 2 ? View.GONE : View.VISIBLE);
        } else if (boundView.getId() == R.id.app_new_tip_bg && dataObject instanceof Boolean) {
            isBind = true;
            // True shows the new-app badge and false removes it from layout.
            boundView.setVisibility(((Boolean) dataObject) ? View.VISIBLE : View.GONE);
        }
        return isBind;
    }
}
