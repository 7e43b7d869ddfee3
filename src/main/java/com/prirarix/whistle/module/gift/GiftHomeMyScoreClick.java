package com.prirarix.whistle.module.gift;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class GiftHomeMyScoreClick extends ThrottledClickListener {
    final GiftHomeActivity activity;

    GiftHomeMyScoreClick(GiftHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View view) {
        // Opens the score screen from the gift home page.
        this.activity.startActivity(new Intent(this.activity, MyScoreActivity.class));
    }
}
