/*
 * Opens the gift detail screen for one gift row, passing the gift as JSON and a type code chosen
 * by whether the owning fragment lists received or sent gifts. Clicks go through the throttling
 * base class, which is given an interval of 500.
 */
package com.prirarix.whistle.module.gift;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.ReceiveGiftList;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * 列表中礼品项的点击回调
 */
final class GiftItemClickListener extends ThrottledClickListener {
    final MyGiftsFragment fragment;
    final ReceiveGiftList.ReceiveGiftBean gift;

    GiftItemClickListener(MyGiftsFragment fragment, ReceiveGiftList.ReceiveGiftBean gift) {
        super(500);
        this.fragment = fragment;
        this.gift = gift;
    }

    @Override
    public void onThrottledClick(View v) {
        // The gift is serialized with the shared Gson instance so that it travels as a plain
        // string extra.
        String json = WhistleUtils.gson.toJson(gift);
        Intent intent = new Intent(fragment.activity, GiftDetailActivity.class);
        // A received-gifts fragment sends type 3002 and a sent-gifts fragment sends 3001.
        if (fragment.received) {
            intent.putExtra("key_gift_detail_type", 3002);
        } else {
            intent.putExtra("key_gift_detail_type", 3001);
        }
        intent.putExtra("key_gift_detail_data", json);
        fragment.startActivity(intent);
    }
}
