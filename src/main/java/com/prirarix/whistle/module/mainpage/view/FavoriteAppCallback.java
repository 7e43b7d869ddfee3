/*
 * Delivers the favorite-app list to the fragment's onFavoriteLoaded, either from the response on
 * success or from the JSON cached under key_main_app_list. The refresh flag given at construction
 * is passed through unchanged in both cases.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.entity.GetAllFavoriteResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class FavoriteAppCallback extends ResponseCallback {
    final MainPageFragment owner;
    final boolean refresh;

    FavoriteAppCallback(MainPageFragment mainPageFragment, boolean refresh) {
        this.owner = mainPageFragment;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(HttpTask task) {
        String favoriteKey;
        GetAllFavoriteResultBean resultBean;
        DataObject result = (DataObject) task.data;
        if (result.isOk()) {
            this.owner.onFavoriteLoaded((GetAllFavoriteResultBean) result.getData(), this.refresh);
            return;
        }
        // When the cache is empty nothing is delivered, and the fragment keeps its current list.
        favoriteKey = CacheUtils.getString("key_main_app_list", "");
        if (!TextUtils.isEmpty(favoriteKey)) {
            try {
                resultBean = WhistleUtils.gson.fromJson(favoriteKey, GetAllFavoriteResultBean.class);
                this.owner.onFavoriteLoaded(resultBean, this.refresh);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }
}
