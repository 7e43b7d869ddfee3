package com.prirarix.whistle.module.gift;

import android.content.Intent;
import android.view.View;

final class GiftHomeIntroClick implements View.OnClickListener {
    final GiftHomeActivity activity;

    GiftHomeIntroClick(GiftHomeActivity giftHomeActivity) {
        this.activity = giftHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        // The application context only names the target; the activity itself starts it.
        this.activity.startActivity(new Intent(this.activity.application, GiftIntroActivity.class));
    }
}
