/*
 * Routes a tap on a received-notice row to the click listener stored in that row's map under
 * noticeKeys[4].
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class ReceivedItemClickListener implements AdapterView.OnItemClickListener {
    final MyReceivedNoticeFragment fragment;

    ReceivedItemClickListener(MyReceivedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the list, such as a footer row, are ignored, and rows without a stored
        // listener do nothing.
        if (position < fragment.noticeItems.size()) {
            Map m = (Map) fragment.noticeItems.get(position);
            if (m.get(fragment.noticeKeys[4]) != null) {
                ((View.OnClickListener) m.get(fragment.noticeKeys[4])).onClick(view);
            }
        }
    }
}
