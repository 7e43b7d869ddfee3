/*
 * Handles taps on the swipe menu of a collected-notice row. Cancelling a collection drops the row
 * from the fragment's list and shows the empty state once no rows remain; relaying opens the user
 * picker. The listener reads and writes the fragment's fields directly, so collectedItems, adapter
 * and relayNotice are shared with it. The picker is started with request code 12, and
 * MyNoticeFragment forwards activity results back to this fragment.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView;
import com.prirarix.whistle.module.contact.view.SelectUserActivity;

import java.util.Map;

final class CollectedNoticeMenuListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MyCollectedNoticeFragment collectedFragment;

    CollectedNoticeMenuListener(MyCollectedNoticeFragment fragment) {
        collectedFragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(int position, SwipeMenuItem item) {
        // Closes the swiped row first, so the menu is gone whether the row is then removed or the
        // relay is refused.
        collectedFragment.listView.closeMenuAt(position);
        Map map = (Map) collectedFragment.collectedItems.get(position);
        // The row map must hold msg_id; a missing key makes toString throw before any branch runs.
        String msg_id = map.get("msg_id").toString();
        NoticeBean bean = (NoticeBean) map.get("delayNotice");
        switch (item.id) {
            case R.id.swipe_cancel_collect:
                collectedFragment.application.userDataManager.cancelCollect(msg_id);
                // The list is trimmed after the manager call so the adapter refresh shows the
                // shorter list.
                collectedFragment.collectedItems.remove(position);
                collectedFragment.adapter.notifyDataSetChanged();
                // Loading state 0 is set only when the last row has just been removed.
                if (collectedFragment.collectedItems.size() <= 0) {
                    collectedFragment.setLoadingState(0);
                    return true;
                }
                return true;
            case R.id.swipe_notice_relay:
                if (!WhistleUtils.isNetworkAvailable(collectedFragment.activity)) {
                    ToastUtils2.makeText(collectedFragment.activity.getString(R.string.network_Unavailable), Toast.LENGTH_SHORT).show();
                    return true;
                }
                // Kept on the fragment so it outlives this call; the intent's msg_id is read back
                // from it.
                collectedFragment.relayNotice = bean;
                Intent intent = new Intent();
                intent.setClass(collectedFragment.activity, SelectUserActivity.class);
                intent.putExtra("JUMP_TO_SELECT_USER", 1);
                intent.putExtra("msg_id", collectedFragment.relayNotice.getMsg_id());
                collectedFragment.startActivityForResult(intent, 12);
                return true;
            default:
                return true;
        }
    }
}
