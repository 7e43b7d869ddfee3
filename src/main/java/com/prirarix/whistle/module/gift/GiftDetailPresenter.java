package com.prirarix.whistle.module.gift;

import android.content.Intent;

import com.prirarix.whistle.common.base.swipeback.BasePresenter;
import com.prirarix.whistle.common.entity.ReceiveGiftList;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.RecvGiftDetailTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Loads a received gift's detail. receiveGift must be set before fetchRecvGiftDetail and before
 * sending, since both read it.
 */
public final class GiftDetailPresenter<T extends GiftDetailView> extends BasePresenter<T> {
    Intent intent;
    ReceiveGiftList.ReceiveGiftBean receiveGift = null;

    public GiftDetailPresenter(Intent intent) {
        this.intent = intent;
    }

    /**
     * Shows loading first; GiftDetailCallback hides it on both success and failure.
     */
    public final void fetchRecvGiftDetail() {
        ((GiftDetailView) this.view).showLoading();
        GiftDetailCallback giftDetailCallback = new GiftDetailCallback(this);
        // type 1 marks the gift as read on the server
        int readType = this.receiveGift.isReaded() ? 0 : 1;
        WhistleApi api = WhistleApi.getDefaultInstance();
        String recv_gift_id = this.receiveGift.getRecv_gift_id();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("recv_gift_id", recv_gift_id);
        hashMap.put("type", String.valueOf(readType));
        Type type = new RecvGiftDetailTypeToken(api).getType();
        // The request uses task id 100058 and GET.
        HttpTaskPool.execute(new HttpTask(100058, "m=gift&a=getUserRecvGiftDetail", hashMap, giftDetailCallback, type, HttpRequest.HttpMethod.GET));
    }

    /**
     * Passes a display state code and gift to the view; after a successful fetch the code is 3002.
     */
    public final void setGiftState(int giftType, ReceiveGiftList.ReceiveGiftBean receiveGiftBean) {
        ((GiftDetailView) this.view).showGift(giftType, receiveGiftBean);
    }
}
