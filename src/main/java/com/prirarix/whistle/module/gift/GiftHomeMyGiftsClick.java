package com.prirarix.whistle.module.gift;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class GiftHomeMyGiftsClick extends ThrottledClickListener {
    final GiftHomeActivity activity;

    GiftHomeMyGiftsClick(GiftHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View view) {
        // Opens the user's gift list from the gift home page.
        this.activity.startActivity(new Intent(this.activity, MyGiftsActivity.class));
    }
}
