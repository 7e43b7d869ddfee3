package com.prirarix.whistle.module.gift;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.ObjectTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;

final class GiftDetailSendClick extends ThrottledClickListener {
    final GiftDetailActivity activity;

    GiftDetailSendClick(GiftDetailActivity giftDetailActivity) {
        this.activity = giftDetailActivity;
    }

    @Override
    public final void onThrottledClick(View view) {
        // Type 3002 sends a gift back. It opens the store with the current user as receiver,
        // serialized as JSON, and GiftItemClick reads it from key_gift_detail_receiver.
        if (this.activity.giftType == 3002) {
            Intent intent = new Intent(this.activity, GiftStoreActivity.class);
            intent.putExtra("key_gift_detail_receiver", WhistleUtils.gson.toJson(this.activity.user));
            this.activity.startActivity(intent);
        } else if (this.activity.user == null) {
            ToastUtils2.show("接收人不能为空！");
        } else {
            String encode;
            try {
                // The message is URL-encoded as UTF-8. Java guarantees UTF-8 support, so the catch
                // branch, which would leave words null, is not reached in practice.
                encode = URLEncoder.encode(this.activity.wordsView.getText().toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                encode = null;
            }
            GiftDetailPresenter giftDetailPresenter = (GiftDetailPresenter) this.activity.mPresenter;
            UserBean userBean = this.activity.user;
            // GiftSendCallback reports the result to the view and broadcasts success with the
            // price.
            GiftSendCallback giftSendCallback = new GiftSendCallback(giftDetailPresenter);
            WhistleApi api = WhistleApi.getDefaultInstance();
            String id = userBean.getId();
            String gift_id = giftDetailPresenter.receiveGift.getGift_id();
            String price = giftDetailPresenter.receiveGift.getPrice();
            String url = "m=gift&a=sendGift";
            // The gift id and price come from the presenter's receiveGift, so that field must be
            // set before sending. The request uses task id 100052 and GET.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("recv_user_id", id);
            hashMap.put("gift_id", gift_id);
            hashMap.put("words", encode);
            hashMap.put("price", price);
            hashMap.put("msgTitle", "礼物");
            Type type = new ObjectTypeToken(api).getType();
            HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.GET;
            HttpTask httpTask = new HttpTask(100052, url, hashMap, giftSendCallback, type, httpMethod);
            HttpTaskPool.execute(httpTask);
        }
    }
}
