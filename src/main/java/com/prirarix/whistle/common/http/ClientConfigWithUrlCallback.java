package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.entity.GetSchoolCloudConfigResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks out of the schools' configs the ones whose domain is url. The caller gets a new task
 * holding only those, or a failed reply when there is none; the (possibly cached) task it came
 * from is left as it was.
 */
final class ClientConfigWithUrlCallback extends ResponseCallback {
    final WhistleApi api;
    final String url;
    final ResponseCallback callback;

    ClientConfigWithUrlCallback(WhistleApi api, String url, ResponseCallback callback) {
        this.api = api;
        this.url = url;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResponse(HttpTask task) {
        DataObject<GetSchoolCloudConfigResultBean> result = (DataObject<GetSchoolCloudConfigResultBean>) task.data;
        HttpTask selected = new HttpTask();
        selected.requestCode = task.requestCode;
        selected.errorCode = task.errorCode;
        selected.message = task.message;
        if (!result.isOk()) {
            selected.data = result;
        } else {
            List<CloudConfig> items = new ArrayList<CloudConfig>();
            for (CloudConfig config : result.getData().getItems()) {
                if (url != null && url.equals(config.getDomain())) {
                    items.add(config);
                }
            }
            if (items.isEmpty()) {
                selected.data = new DataObject<GetSchoolCloudConfigResultBean>(1, "no config for " + url, null);
            } else {
                GetSchoolCloudConfigResultBean bean = new GetSchoolCloudConfigResultBean();
                bean.setItems(items);
                selected.data = new DataObject<GetSchoolCloudConfigResultBean>(0, result.getMsg(), bean);
            }
        }
        callback.onResponse(selected);
    }
}
