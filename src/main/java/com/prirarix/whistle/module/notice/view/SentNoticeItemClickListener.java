/*
 * Passes a row tap to the View.OnClickListener stored in that row's map under itemKeys[3], handing
 * it the tapped view.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

@SuppressWarnings(value = {"rawtypes", "unchecked"})
final class SentNoticeItemClickListener implements AdapterView.OnItemClickListener {
    final MySentNoticeFragment fragment;

    SentNoticeItemClickListener(MySentNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map map = (Map) fragment.sentNotices.get(position);
        // The value is cast without a check: a missing entry throws NullPointerException and a
        // non-listener throws ClassCastException.
        Object data = map.get(fragment.itemKeys[3]);
        ((View.OnClickListener) data).onClick(view);

    }
}
