package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetSchoolListResultBean;
import com.prirarix.whistle.common.http.HttpRequest.HttpMethod;

import java.util.HashMap;

/**
 * Fetches the list of schools from the config server (the conf_info_url of newwhistle_config.json,
 * action getSchoolList) on the thread it runs on; the callback gets the reply on the main thread.
 */
public final class GetSchoolListTask implements Runnable {
    final WhistleApi api;
    final ResponseCallback callback;

    public GetSchoolListTask(WhistleApi api, ResponseCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("device", "android");
        String url = api.confInfoUrl("getSchoolList");
        new HttpRunnable(new HttpTask(110002, url, params, callback,
                new TypeToken<DataObject<GetSchoolListResultBean>>() { }.getType(), HttpMethod.GET, false)).run();
    }
}
