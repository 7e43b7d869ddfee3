/*
 * Custom binding for sent notice rows in a HeadItemAdapter. It takes over the container, the
 * unread_tip text and the delayed-send flag. For every other view it returns false, so the
 * adapter's default binding applies there.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

final class MySentNoticeViewBinder implements  HeadItemAdapter.HeadItemBindListener {
    final MySentNoticeFragment fragment;

    MySentNoticeViewBinder(MySentNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean bindView(View view, Object data, Object item) {
        // A click listener given for the container is consumed without being attached here.
        if (view.getId() == R.id.container && (data instanceof View.OnClickListener)) {
            return true;
        }
        if (view.getId() == R.id.unread_tip && (data instanceof String)) {
            String text = String.valueOf(data);
            TextView textView = (TextView) view;
            // The value picks one of three looks. "-2" hides the tip. Any text containing "-1"
            // shows a fixed placeholder in the lighter text_color_bb. Anything else shows the
            // value itself in text_color_66.
            if (text.equals("-2")) {
                view.setVisibility(View.GONE);
                text = null;
            } else if (text.contains("-1")) {
                view.setVisibility(View.VISIBLE);
                text = "\u6682\u65e0\u6570\u636e";
                textView.setTextColor(this.fragment.getResources().getColor(R.color.text_color_bb));
            } else {
                view.setVisibility(View.VISIBLE);
                textView.setTextColor(this.fragment.getResources().getColor(R.color.text_color_66));
            }
            textView.setText(text);
            return true;
        } else if (view.getId() != R.id.notice_sended_delayed_flag || !(data instanceof Boolean)) {
            return false;
        } else {
            // The delayed-send flag shows only for Boolean true.
            if (((Boolean) data).booleanValue()) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            return true;
        }
    }
}
