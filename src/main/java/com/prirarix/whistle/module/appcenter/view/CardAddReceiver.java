/*
 * Keeps the search fragment's result rows in step with the two broadcast actions that
 * CardSearchFragment.onCreateView registers it for. A card state change carrying an AppBean in its
 * data extra updates that app's card_add_status value. An app disable broadcast carrying an app id
 * removes that app's row, and when no rows remain it switches the loading view to its empty state.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.CollectionUtils;

import java.util.Map;

final class CardAddReceiver extends BroadcastReceiver {
    final CardSearchFragment fragment;

    CardAddReceiver(CardSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.prirarix.whistle.action_card_add_state_changed")) {
            AppBean serializableExtra = (AppBean) intent.getSerializableExtra("data");
            // A card state broadcast without an AppBean extra leaves every row untouched.
            if (serializableExtra != null) {
                Map<String, Object> map = null;
                for (Map<String, Object> result : this.fragment.resultData) {
                    // Rows are matched on the APP_ID key that SearchResultCallback stores. The
                    // loop does not break, so if several rows share an id, the last one is used.
                    if (result.get("APP_ID").equals(serializableExtra.getApp_id())) {
                        map = result;
                    }
                }
                if (map != null) {
                    map.put(this.fragment.itemKeys[3], serializableExtra.isAddCard());
                    this.fragment.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
        } else if ("com.prirarix.whistle.action_receive_app_disable".equals(intent.getAction())) {
            String appId = intent.getStringExtra("data");
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            Map<String, Object> map = null;
            for (Map<String, Object> result : this.fragment.resultData) {
                if (result.get("APP_ID").equals(appId)) {
                    map = result;
                }
            }
            if (map != null) {
                this.fragment.resultData.remove(map);
                this.fragment.adapter.notifyDataSetChanged();
                // This is the same empty state that SearchResultCallback shows for a search with
                // no results.
                if (CollectionUtils.isEmpty(this.fragment.resultData)) {
                    this.fragment.loadingView.setEmptyText(R.string.search_results_empty);
                    this.fragment.loadingView.setEmptyImage(R.drawable.icon_app_or_file_empty);
                    this.fragment.loadingView.setState(0);
                }
            }
        }
    }
}
