package com.prirarix.whistle.module.appmsg.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A tap on a link in the message text opens it; other touches are left to the text.
 */
final class ContentTouchListener implements View.OnTouchListener {
    final AppMessageDetailActivity activity;

    ContentTouchListener(AppMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        TextView textView = (TextView) v;
        if (event.getAction() != MotionEvent.ACTION_UP || !(textView.getText() instanceof Spannable)) {
            return false;
        }
        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical((int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY());
        int offset = layout.getOffsetForHorizontal(line, (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX());
        URLSpan[] links = ((Spannable) textView.getText()).getSpans(offset, offset, URLSpan.class);
        if (links.length == 0) {
            return false;
        }
        links[0].onClick(textView);
        return true;
    }
}
