/*
 * Receives broadcasts for the main page and turns each action into a fragment reload or update.
 * App-list edits and app disables reload the app list, card-add changes reload the cards, and a
 * hide-card broadcast removes one card by app id. New-app and red-dot broadcasts adjust the
 * app-center red dot. Recommendation broadcasts hide or rebuild the recommended section and record
 * that state through CacheUtils.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.common.cache.CacheUtils;

/**
 * 主页相关广播的接收器
 */

final class ServiceActionReceiver extends BroadcastReceiver {
    final MainPageFragment owner;

    ServiceActionReceiver(MainPageFragment mainPageFragment) {
        this.owner = mainPageFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.prirarix.whistle.action_receive_service_manager_edit".equals(intent.getAction())) {
            this.owner.loadAppList(true);
        } else if ("com.prirarix.whistle.action_card_add_state_changed_4_main".equals(intent.getAction())) {
            owner.loadCards();
        } else if ("com.prirarix.whistle.app_is_new_info_changed".equals(intent.getAction())) {
            // Each broadcast lowers the new-app count by one, so 2 becomes 1, for example.
            // AppItemViewBinder shows the dot only while the count is positive.
            owner.appCenterBean.setNewApp(owner.appCenterBean.getIsNewApp() - 1);
            owner.mainAdapter.notifyDataSetChanged();
        } else if ("com.prirarix.whistle.action_receive_hide_card".equals(intent.getAction())) {
            // The "data" extra must hold the app id as a String.
            String appId = (String) intent.getSerializableExtra("data");
            owner.hideCard(appId);
        } else if ("com.prirarix.whistle.action_receive_hide_recommend_app".equals(intent.getAction())) {
            CacheUtils.putInt("SP_KEY_MAIN_RECOMMEND_STATE", 111);
            // The close time is stored in whole seconds since the epoch, next to state 111.
            CacheUtils.putLong("sp_key_main_recommend_state_close_time", System.currentTimeMillis() / 1000);
            owner.removeRecommendSection();
        } else if ("RED_DOT_STATE_CHANGED".equals(intent.getAction())) {
            boolean show = owner.appCenterManager.hasNewApp();
            // Unlike the decrement above, this sets the count to exactly 1 or 0 from the app
            // center manager.
            owner.appCenterBean.setNewApp(show ? 1 : 0);
            owner.mainAdapter.notifyDataSetChanged();
        } else if ("com.prirarix.whistle.action_receive_recommend_app_setting_change".equals(intent.getAction())) {
            //主页推荐应用设置改变
            int state = CacheUtils.getInt("SP_KEY_MAIN_RECOMMEND_STATE", 110);
            // 110 is read when no state is stored, and only 112 removes the section.
            if (state == 112) {
                owner.removeRecommendSection();
            } else {
                // If recommendItem is already in favoriteItems, the method returns without
                // rebuilding or refreshing. Otherwise the section is rebuilt from favoriteResult
                // and the list is refreshed.
                if (owner.recommendItem != null && owner.favoriteItems.indexOf(owner.recommendItem) != -1) {
                    return;
                } else {
                    owner.buildRecommendSection(owner.favoriteResult);
                }
                owner.refreshList();
            }
        } else if ("com.prirarix.whistle.action_receive_app_disable".equals(intent.getAction())) {
            this.owner.loadAppList(true);
        }
    }
}
