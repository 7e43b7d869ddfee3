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
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 10015 from GiftDetailInputClick replaces the
        // words. Returning false reports every result as not handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 10015) {
            String words = data.getStringExtra("key_result_input");
            this.activity.wordsView.setText(words);
        }
        return false;
    }
}
