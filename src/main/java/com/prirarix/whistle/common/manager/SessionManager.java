package com.prirarix.whistle.common.manager;

import android.text.TextUtils;

import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.entity.CardListResultBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The main page's cards: the card list last fetched, kept in the cache so it can be shown when the
 * server cannot be reached. Card contents are not kept: cardContentCache, which the card callers
 * clear and remove from, stays empty.
 */
public final class SessionManager {

    static final String LIST_KEY = "key_card_app_list";

    public CardListResultBean cardListResult;
    public final Map<String, String> cardContentCache = new HashMap<>();

    public void saveCardList() {
        CacheUtils.putString(LIST_KEY, WhistleUtils.gson.toJson(cardListResult));
    }

    /** Nothing to save: no card contents are kept. */
    public void saveCardContentCache() {
    }

    /** Null when no card list was saved. */
    public CardListResultBean loadCachedCardList() {
        String json = CacheUtils.getString(LIST_KEY, null);
        return TextUtils.isEmpty(json) ? null : WhistleUtils.gson.fromJson(json, CardListResultBean.class);
    }

    /** A new card list was fetched: it replaces the saved one. */
    public void refreshCards() {
        saveCardList();
    }
}
