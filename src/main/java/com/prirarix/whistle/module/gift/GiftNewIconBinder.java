/*
 * Binds the unread marker of a gift row: the icon_gift_new view is hidden when the row's value is
 * true and shown when it is false.
 */
package com.prirarix.whistle.module.gift;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

/**
 * 列表适配器中的数据绑定接口
 * 此处是显示并刷新 已读/未读 标记
 */
final class GiftNewIconBinder implements HeadItemAdapter.HeadItemBindListener {
    final MyGiftsFragment fragment;

    GiftNewIconBinder(MyGiftsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean bindView(View bindView, Object data, Object originData) {
        boolean isElemBound = true;
        // Returns true only for the marker view and false for any other view id. The data is
        // unboxed, so a null value throws NullPointerException.
        switch (bindView.getId()) {
            case R.id.icon_gift_new:
                boolean isRead = (Boolean) data;
                bindView.setVisibility(isRead ? View.GONE : View.VISIBLE);
                break;
            default:
                isElemBound = false;
                break;
        }
        return isElemBound;
    }
}
