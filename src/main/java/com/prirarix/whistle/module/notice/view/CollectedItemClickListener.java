/*
 * Routes a row tap in the collected-notice list to the click listener stored in that row's map
 * under the fragment's third key.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class CollectedItemClickListener implements AdapterView.OnItemClickListener {

    final MyCollectedNoticeFragment fragment;

    CollectedItemClickListener(MyCollectedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position indexes collectedItems directly, so list rows and list entries must
        // stay aligned one to one.
        Map<String, Object> item = fragment.collectedItems.get(position);
        ((View.OnClickListener) item.get(fragment.keys[2])).onClick(view);
    }
}
