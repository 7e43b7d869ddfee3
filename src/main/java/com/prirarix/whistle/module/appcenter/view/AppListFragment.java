package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.http.AllSchoolAppToken;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;

import java.util.HashMap;

/**
 * The app centre's list of the school's apps of one category ("all" for every app) in one order
 * ("popularity" or "time"), 20 apps a page.
 */
public class AppListFragment extends AllSchoolAppPage {
    String orderType;
    String category;
    /** The category of the apps the list holds. */
    private String loadedCategory;

    @Override
    void reload(boolean force) {
        if (force || !category.equals(loadedCategory)) {
            loadedCategory = category;
            activity.setLoadingViewState(1);
            refresh();
        }
    }

    @Override
    void loadAppList(int offset, ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("category", category);
        params.put("order", orderType);
        params.put("offset", String.valueOf(offset));
        params.put("limit", "20");
        HttpTaskPool.execute(new HttpTask(400001, "m=app&a=list", params, callback,
                new AllSchoolAppToken(WhistleApi.getDefaultInstance()).getType(), HttpRequest.HttpMethod.GET));
    }
}
