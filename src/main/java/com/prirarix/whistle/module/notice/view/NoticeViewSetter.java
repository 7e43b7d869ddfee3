/*
 * Custom binder for collected-notice rows. For selected view ids it sets visibility or padding
 * from the row value and returns true. It returns false for every other view, leaving those to the
 * adapter. The location and time views are hidden when their value is empty but still return
 * false, so their text is left to the adapter too.
 */
package com.prirarix.whistle.module.notice.view;

import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

final class NoticeViewSetter implements HeadItemAdapter.HeadItemBindListener {

    final MyCollectedNoticeFragment fragment;

    NoticeViewSetter(MyCollectedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean bindView(View view, Object data, Object textRepresentation) {
        boolean isBinded = true;
        // The container's listener is deliberately not attached; taps reach it through
        // CollectedItemClickListener.
        if (view.getId() == R.id.container && data instanceof View.OnClickListener) {
            // 点击由列表的OnItemClickListener统一分发
        } else if (view.getId() == R.id.img_sign && data instanceof Integer) {
            // A count above zero shows the marker: 2 shows it, 0 hides it.
            view.setVisibility((Integer)data > 0 ? View.VISIBLE : View.GONE);
        } else if (view.getId() == R.id.file_sign && data instanceof Integer) {
            view.setVisibility((Integer)data > 0 ? View.VISIBLE : View.GONE);
        } else if (view.getId() == R.id.receipt_sign) {
            // There is no instanceof check here, so the value for this id must be a non-null
            // Boolean.
            view.setVisibility((Boolean)data ? View.VISIBLE : View.GONE);
        } else if (view.getId() == R.id.activity_location) {
            if (data == null || TextUtils.isEmpty(data.toString())) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            isBinded = false;
        } else if (view.getId() == R.id.activity_time) {
            if (data == null || TextUtils.isEmpty(data.toString())) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            isBinded = false;
        } else if (view.getId() == R.id.activity_location_time_panel && data instanceof Boolean) {
            // The panel and the plus marker hide when the value is true and show when it is false,
            // the opposite of the receipt marker.
            view.setVisibility((Boolean)data ? View.GONE : View.VISIBLE);
        } else if (view.getId() == R.id.activity_location_plus && data instanceof Boolean) {
            view.setVisibility((Boolean)data ? View.GONE : View.VISIBLE);
        } else if (view.getId() == R.id.signature_panel && data instanceof Boolean) {
            // Top padding is 0 when the value is true and 8dp converted to pixels when it is
            // false.
            view.setPadding(0,
                    (Boolean)data ? 0 : DensityUtils.dpToPx(fragment.context, 8), 0, 0);
        } else {
            isBinded = false;
        }
        return isBinded;
    }
}
