package com.prirarix.whistle.module.gift;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.GiftList;
import com.prirarix.whistle.common.entity.ReceiveGiftList;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class GiftItemClick implements View.OnClickListener {
    final GiftStoreActivity.GiftGridAdapter adapter;
    final GiftList.GiftBean gift;

    GiftItemClick(GiftStoreActivity.GiftGridAdapter adapter, GiftList.GiftBean giftBean) {
        this.adapter = adapter;
        this.gift = giftBean;
    }

    @Override
    public final void onClick(View view) {
        // The price is parsed as an int. A gift costing more than the current score shows a toast
        // and opens nothing, while an equal price is allowed.
        if (Integer.valueOf(this.gift.getPrice()).intValue() > this.adapter.storeActivity.score) {
            this.adapter.storeActivity.showToast(R.string.hint_score_not_enough);
            return;
        }
        ReceiveGiftList.ReceiveGiftBean receiveGiftBean = new ReceiveGiftList.ReceiveGiftBean();
        receiveGiftBean.setGiftInfo(this.gift);
        // This extra exists only when the store was opened from GiftDetailSendClick. Stored as
        // su_info, it makes GiftSendCallback mark the send as isInReturn.
        String receiverJson = this.adapter.storeActivity.getIntent().getStringExtra("key_gift_detail_receiver");
        if (receiverJson != null) {
            receiveGiftBean.setSu_info(WhistleUtils.gson.fromJson(receiverJson, UserBean.class));
        }
        Intent intent = new Intent(this.adapter.storeActivity, GiftDetailActivity.class);
        intent.putExtra("key_gift_detail_data", WhistleUtils.gson.toJson(receiveGiftBean));
        // Type 3003 opens the detail screen for a store gift that is about to be sent.
        intent.putExtra("key_gift_detail_type", 3003);
        this.adapter.storeActivity.startActivity(intent);
    }
}
