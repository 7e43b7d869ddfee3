package com.prirarix.whistle.module.gift;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

final class GiftDetailActivityResultListener implements PreferenceManager.OnActivityResultListener {
    final GiftDetailActivity activity;

    GiftDetailActivityResultListener(GiftDetailActivity giftDetailActivity) {
        this.activity = giftDetailActivity;
    }

    @Override
    public final boolean onActivityResult(int i, int i2, Intent intent) {
        // Only a RESULT_OK reply to request 10015 from GiftDetailInputClick replaces the
        // words. Returning false reports every result as not handled.
        if (i2 == Activity.RESULT_OK && i == 10015) {
            String stringExtra = intent.getStringExtra("key_result_input");
            this.activity.wordsView.setText(stringExtra);
        }
        return false;
    }
}
