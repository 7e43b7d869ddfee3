/*
 * Handles taps on the notice body text in NoticeDetailActivity. It times each press from down to
 * up, and on a release under 500 ms it opens the URLSpan under the finger, if there is one. After
 * a short tap it drops any active text selection by moving focus to the title view. Longer presses
 * and other actions return false, so the TextView keeps its own handling.
 */
package com.prirarix.whistle.module.notice.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class NoticeLinkTouchListener implements View.OnTouchListener {
    final NoticeDetailActivity activity;
    private long downTime;
    private long upTime;

    NoticeLinkTouchListener(NoticeDetailActivity NoticeDetailActivity) {
        this.activity = NoticeDetailActivity;
        this.downTime = 0;
        this.upTime = 0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TextView textView = (TextView) view;
        switch (motionEvent.getAction()) {
            // Codes 0 and 1 are ACTION_DOWN and ACTION_UP. The duration relies on a down event
            // having set downTime first.
            case 0:
                this.downTime = System.currentTimeMillis();
                break;
            case 1:
                this.upTime = System.currentTimeMillis();
                Long duration = Long.valueOf(this.upTime - this.downTime);
                // The touch point becomes a character offset: padding is subtracted, scroll is
                // added, the line is found from y, and then the offset within that line from x.
                int x = (((int) motionEvent.getX()) - textView.getTotalPaddingLeft()) + textView.getScrollX();
                Layout layout = textView.getLayout();
                int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical((((int) motionEvent.getY()) - textView.getTotalPaddingTop()) + textView.getScrollY()), x);
                if (!(textView.getText() instanceof Spannable)) {
                    return false;
                }
                Spannable spannable = (Spannable) textView.getText();
                URLSpan[] urlSpans = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, URLSpan.class);
                // Only a short tap opens a link, so long presses still allow text selection
                if (urlSpans.length != 0) {
                    urlSpans[0].getURL();
                    if (duration.longValue() < 500) {
                        urlSpans[0].onClick(textView);
                        clearFocusOnSelection(textView, spannable);
                        return true;
                    }
                } else if (duration.longValue() < 500) {
                    clearFocusOnSelection(textView, spannable);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void clearFocusOnSelection(View view, Spannable spannable) {
        // A selection exists only when start and end differ; with no selection, focus is left
        // where it is.
        if (Selection.getSelectionStart(spannable) != Selection.getSelectionEnd(spannable)) {
            view.clearFocus();
            this.activity.titleView.requestFocus();
        }
    }
}
