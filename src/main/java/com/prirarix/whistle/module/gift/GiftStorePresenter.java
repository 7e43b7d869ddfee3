package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.common.base.swipeback.BasePresenter;
import com.prirarix.whistle.common.entity.GiftList;
import com.prirarix.whistle.common.http.GiftListTypeToken;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.WhistleApi;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GiftStorePresenter<T extends GiftStoreView> extends BasePresenter<T> {
    List<GiftList.GiftBean> giftList = new ArrayList<>();

    @Override
    protected final void onViewAttached() {
        reloadGifts();
        loadUserScore();
    }

    public final void reloadGifts() {
        ((GiftStoreView) this.view).showLoading();
        // Only a load from offset 0 shows the loading view; load-more calls requestGiftList
        // directly.
        requestGiftList(0);
    }

    public final void loadUserScore() {
        WhistleApi.getDefaultInstance().getScore(new GiftHomeCallback2(this));
    }

    final void requestGiftList(int offset) {
        WhistleApi api = WhistleApi.getDefaultInstance();
        GiftListCallback giftListCallback = new GiftListCallback(this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("offset", String.valueOf(offset));
        // Each request asks for up to 10000 gifts starting at the given offset.
        hashMap.put("limit", "10000");
        Type type = new GiftListTypeToken(api).getType();
        HttpTaskPool.execute(new HttpTask(100051, "m=gift&a=getGiftList", hashMap, giftListCallback, type, HttpRequest.HttpMethod.GET));
    }
}
