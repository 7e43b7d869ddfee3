package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.entity.CustomOrgListBean;

import java.util.List;

/**
 * Makes the fetched groups the user's groups: in memory (ContactListManager.groups) and under
 * "group_list", from where they are read back when the user is loaded again. Then hands the task
 * on; the caller's callback may be null.
 */
final class CustomGroupCallback extends ResponseCallback {
    final WhistleApi api;
    final ResponseCallback callback;

    CustomGroupCallback(WhistleApi api, ResponseCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResponse(HttpTask task) {
        DataObject<List<CustomOrgListBean.GroupInfo>> result = (DataObject<List<CustomOrgListBean.GroupInfo>>) task.data;
        if (result.isOk() && result.getData() != null) {
            api.application.contactListManager.groups.clear();
            api.application.contactListManager.groups.addAll(result.getData());
            CacheUtils.save("group_list", result.getData());
        }
        if (callback != null) {
            callback.onResponse(task);
        }
    }
}
