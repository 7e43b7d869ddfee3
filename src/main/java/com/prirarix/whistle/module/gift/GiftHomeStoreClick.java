package com.prirarix.whistle.module.gift;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class GiftHomeStoreClick extends ThrottledClickListener {
    final GiftHomeActivity activity;

    GiftHomeStoreClick(GiftHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View view) {
        // Opens the gift store from the gift home page.
        this.activity.startActivity(new Intent(this.activity, GiftStoreActivity.class));
    }
}
