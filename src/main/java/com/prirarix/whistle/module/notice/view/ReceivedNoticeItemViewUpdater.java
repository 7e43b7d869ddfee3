/*
 * Per-view bind hook for received-notice rows that sets visibility, padding or background colour
 * by view id from the value bound to that view. The return value tells the caller whether the view
 * was handled here. The container branch only reports true for a click listener and does not touch
 * the view, and the location, time and divider branches set visibility but return false.
 */
package com.prirarix.whistle.module.notice.view;

import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

final class ReceivedNoticeItemViewUpdater implements HeadItemAdapter.HeadItemBindListener {
    final MyReceivedNoticeFragment fragment;

    ReceivedNoticeItemViewUpdater(MyReceivedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean bindView(View view, Object data, Object item) {
        boolean handled = false;

        // A container whose bound value is not a click listener falls through every branch and
        // returns false.
        if ((view.getId() == R.id.container) && data instanceof View.OnClickListener) {
            handled = true;
        }
        // 是否已读
        else if (view.getId() == R.id.unread_no) {
            // unread_no shows when data is false; INVISIBLE keeps its layout space when hidden,
            // unlike GONE below.
            view.setVisibility(!(boolean) data ? View.VISIBLE : View.INVISIBLE);
            handled = true;
        }
        else if (view.getId() == R.id.img_sign) {
            // img_sign collapses with GONE when data is true, so the row leaves no gap.
            view.setVisibility((boolean) data ? View.GONE : View.VISIBLE);
            handled = true;
        }
        // 是否含附件
        else if (view.getId() == R.id.file_sign) {
            // file_sign is shown for false, the opposite mapping to receipt_sign below, which is
            // shown for true.
            view.setVisibility(!(boolean) data ? View.VISIBLE : View.GONE);
            handled = true;
        }
        // 是否需回执
        else if (view.getId() == R.id.receipt_sign) {
            // These four casts are unchecked, so a non-Boolean value throws ClassCastException and
            // null throws NullPointerException on unboxing.
            view.setVisibility((boolean) data ? View.VISIBLE : View.GONE);
            handled = true;
        }
        // 设置活动位置
        else if (view.getId() == R.id.activity_location) {
            // Null and an empty string both hide the location; any other value shows it, judged by
            // its toString.
            if (data == null || TextUtils.isEmpty(data.toString())) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
        // 设置活动时间
        else if (view.getId() == R.id.activity_time) {
            // Same rule as the location: null or empty text hides the time view.
            if (data == null || TextUtils.isEmpty(data.toString())) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
        // 设置活动时间地点隐藏
        else if (view.getId() == R.id.activity_location_time_panel) {
            // The instanceof guard skips non-Boolean values entirely, leaving the view as it is
            // and returning false.
            if (data instanceof Boolean) {
                view.setVisibility((boolean) data ? View.INVISIBLE : View.VISIBLE);
                handled = true;
            }
        } else if (view.getId() == R.id.activity_location_plus) {
            if (data instanceof Boolean) {
                view.setVisibility((boolean) data ? View.GONE : View.VISIBLE);
                handled = true;
            }
        } else if (view.getId() == R.id.v_list_item_divider) {
            if (data instanceof Boolean) {
                view.setVisibility((boolean) data ? View.VISIBLE : View.GONE);
            }
        } else if (view.getId() == R.id.signature_panel) {
            if (data instanceof Boolean) {
                // false gives an 8dp top padding converted to pixels by DensityUtils, and true
                // gives 0. Left, right and bottom are always reset to 0.
                int top = (boolean) data ? 0 : DensityUtils.dp2px(fragment.context, 8.0F);
                view.setPadding(0, top, 0, 0);
                handled = true;
            }
        } else if (view.getId() == R.id.v_app_msg_flag) {
            if (data instanceof Boolean) {
                // true selects message_flag_system_color and false app_theme_color, both resolved
                // from the fragment context's resources.
                view.setBackgroundColor((boolean) data ? fragment.context.getResources().getColor(R.color.message_flag_system_color) :
                        fragment.context.getResources().getColor(R.color.app_theme_color));
                handled = true;
            }
        }
        return handled;
    }
}
