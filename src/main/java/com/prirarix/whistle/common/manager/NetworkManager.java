package com.prirarix.whistle.common.manager;

import android.text.TextUtils;

import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The "new" mark of the app centre entry: the main page shows 11 collected apps, so apps
 * collected beyond them are remembered until the user opens the app centre. The mark shows while
 * any is remembered.
 */
public final class NetworkManager {

    static final String IDS_KEY = "new_app_ids";

    public int collectionCount;
    public final List<String> newAppIds = new ArrayList<>();

    public NetworkManager() {
        String ids = CacheUtils.getString(IDS_KEY, null);
        if (!TextUtils.isEmpty(ids)) {
            newAppIds.addAll(Arrays.asList(WhistleUtils.gson.fromJson(ids, String[].class)));
        }
    }

    public void save() {
        CacheUtils.putString(IDS_KEY, WhistleUtils.gson.toJson(newAppIds));
    }

    /** Nothing to keep: the callers pass whether newAppIds holds any, which hasNewApp reads. */
    public void setHasNew(boolean hasNew) {
    }

    public boolean hasNewApp() {
        return !newAppIds.isEmpty();
    }

    /** The new apps have been seen. */
    public void reset() {
        newAppIds.clear();
        save();
    }
}
