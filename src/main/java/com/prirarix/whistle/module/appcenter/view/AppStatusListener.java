/*
 * Keeps search rows and their beans in step with app state changes reported by NativeAppManager.
 * Each callback finds the first row whose app_id matches and writes the new flag into it. It then
 * refreshes the adapter and updates the first bean with the same id. When no row matches, nothing
 * changes, beans included.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.manager.NativeAppManager;

import java.util.Map;

final class AppStatusListener implements NativeAppManager.StatusCallback {
    final AppSearchFragment fragment;

    AppStatusListener(AppSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override

    public void onCollectionChanged(String appId, boolean isCollected) {

        // Each row must hold a String app_id, or the cast and equals fail.
        Map<String, Object> targetItem = null;

        for (Map<String, Object> item : fragment.dataList) {
            if (((String) item.get("app_id")).equals(appId)) {
                targetItem = item;
                break;
            }
        }
        if (null != targetItem) {
            // SearchItemBinder reads this Boolean to set the selected state of app_add_icon.
            targetItem.put(fragment.itemKeys[4], isCollected);
            fragment.resultAdapter.notifyDataSetChanged();
            for (AppBean item : fragment.appBeans) {
                if (item.getApp_id().equals(appId)) {
                    item.setIscollection(isCollected);
                    break;
                }
            }
        }

    }

    @Override
    public void onSubscriptionChanged(AppBean appBean, boolean isSubscribed) {
        Map<String, Object> targetItem = null;
        for (Map<String, Object> item : fragment.dataList) {
            // Matches on the bean's id, not on the bean object itself.
            if (((String) item.get("app_id")).equals(appBean.getApp_id())) {
                targetItem = item;
                break;
            }
        }
        if (null != targetItem) {
            targetItem.put(fragment.subItemKeys[5], isSubscribed);
            fragment.resultAdapter.notifyDataSetChanged();
            for (AppBean item : fragment.appBeans) {
                if (item.getApp_id().equals(appBean.getApp_id())) {
                    item.setIssubscription(Boolean.valueOf(isSubscribed));
                    break;
                }
            }
        }
    }

    @Override
    public void onRecommendChanged(String appId, boolean canceled) {
        Map<String, Object> targetItem = null;
        for (Map<String, Object> item : fragment.dataList) {
            if (((String) item.get("app_id")).equals(appId)) {
                targetItem = item;
                break;
            }
        }
        if (null != targetItem) {
            targetItem.put(fragment.itemKeys[4], canceled);
            fragment.resultAdapter.notifyDataSetChanged();
            // The bean is updated only after a matching row was found.
            for(AppBean appBean : fragment.appBeans) {
                if(appBean.getApp_id().equals(appId)) {
                    appBean.setIsRecommend(canceled);
                    break;
                }
            }
        }
    }
}
