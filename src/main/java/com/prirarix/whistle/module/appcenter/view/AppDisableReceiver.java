/*
 * Removes a search result when the disable broadcast arrives with that app's id in the data extra.
 * Once no rows remain, the loading view switches to the empty state.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.CollectionUtils;

import java.util.Map;

final class AppDisableReceiver extends BroadcastReceiver {
    final AppSearchFragment fragment;

    AppDisableReceiver(AppSearchFragment fragment) { this.fragment = fragment; }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction must be non-null; AppSearchFragment.onCreateView registers this receiver for
        // this action.
        if (intent.getAction().equals("com.prirarix.whistle.action_receive_app_disable")) {
            String appId = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(appId)) {
                Map<String, Object> targetItem = null;
                // Scans by app_id; each row must hold a String app_id, and only the first match is
                // removed.
                for (Map<String, Object> item : fragment.dataList) {
                    if (((String) item.get("app_id")).equals(appId)) {
                        targetItem = item;
                        break;
                    }
                }
                if (null != targetItem) {
                    fragment.dataList.remove(targetItem);
                    fragment.resultAdapter.notifyDataSetChanged();
                    if (CollectionUtils.isEmpty(fragment.dataList)) {
                        fragment.loadingView.setEmptyText(R.string.search_results_empty);
                        fragment.loadingView.setEmptyImage(R.drawable.icon_app_or_file_empty);
                        // The same empty state SchoolAppCallback sets for a search with no hits.
                        fragment.loadingView.setState(0);
                    }
                }
            }

        }
    }
}
