/*
 * Finishes removing one card, identified by its app id, after the server request. On success it
 * drops the matching entry from the fragment's cardItems, refreshes the list, deletes the card's
 * cached content and removes the app from the session's cached card list, saving both caches. On
 * failure, status 60082 shows the app-unavailable dialog, and its retry reloads the cards through
 * RetryClickListener.
 */
package com.prirarix.whistle.module.mainpage.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.manager.SessionManager;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

import java.util.List;
import java.util.Map;

/**
 *删除卡片的应用
 */

final class HideCardCallback extends LoadingResponseCallback {
    final MainPageFragment owner;
    final String appId;

    HideCardCallback(MainPageFragment owner, WhistleLoadingView loadingView, String appId) {
        super(loadingView);
        this.owner = owner;
        this.appId = appId;
    }

    @Override
    public void onSuccess(HttpTask task) {
        super.onSuccess(task);
        for (Map<String, Object> cardItem : owner.cardItems) {
            // The entry under cardKeys[0] must hold the card's AppBean.
            AppBean appBean = (AppBean) cardItem.get(owner.cardKeys[0]);
            if (!appBean.getApp_id().equals(appId)) {
                continue;
            }
            // Removing from cardItems inside a for-each loop requires the loop to end right
            // afterwards, before the iterator advances again. It does end, through either the
            // return or the break below.
            owner.cardItems.remove(cardItem);
            owner.refreshList();
            // 清除该卡片的缓存内容
            SessionManager contentManager = owner.application.sessionManager;
            String cardUrl = appBean.getCard_url();
            if (contentManager.cardContentCache.containsKey(cardUrl)) {
                contentManager.cardContentCache.remove(cardUrl);
            }
            // The content cache is saved even when no entry existed for this card URL.
            contentManager.saveCardContentCache();
            // 从缓存的卡片列表中移除该应用
            SessionManager listManager = owner.application.sessionManager;
            List<AppBean> listData = listManager.cardListResult.getList_data();
            if (listData != null && listData.size() > 0) {
                AppBean matched = null;
                // Only the first cached entry with this app id is removed, and saveCardList runs
                // only when there was a match.
                for (AppBean item : listData) {
                    if (item.getApp_id().equals(appBean.getApp_id())) {
                        matched = item;
                        break;
                    }
                }
                if (matched != null) {
                    listData.remove(matched);
                    listManager.saveCardList();
                }
                // When the cached list is null or empty, the loop breaks and nothing is saved for
                // it. In every case the loop stops after the first matching card.
                return;
            }
            break;
        }
    }

    /**
     * The loading view is dismissed before the status is checked. Status 60082 opens the
     * app-state dialog with a retry. Any other failure goes to the superclass.
     */
    @Override
    public void onFailure(HttpTask task) {
        if (this.owner.loadingView != null) {
            this.owner.loadingView.dismiss();
        }
        int i = ((DataObject) task.data).getStatus();
        if (i == 60082) {
            DensityUtils2.showAppUnavailableDialog(owner.context, true, appId,
                    new RetryClickListener(this));
        } else {
            super.onFailure(task);
        }
    }
}
