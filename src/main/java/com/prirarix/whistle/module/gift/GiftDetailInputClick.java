package com.prirarix.whistle.module.gift;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.input.ContentInputBuilder;

final class GiftDetailInputClick extends ThrottledClickListener {
    final GiftDetailActivity activity;

    GiftDetailInputClick(GiftDetailActivity giftDetailActivity) {
        this.activity = giftDetailActivity;
    }

    @Override
    public final void onThrottledClick(View view) {
        // Opens the text input screen for the gift message, prefilled with the current words.
        ContentInputBuilder builder = new ContentInputBuilder(this.activity);
        builder.title = "赠言";
        builder.hintText = "请输入赠言";
        builder.content = this.activity.wordsView.getText().toString();
        builder.actionName = this.activity.getString(R.string.finish);
        // Accepts 0 to 40 characters on a single line, so an empty message is allowed here.
        builder.maxTextLength = 40;
        builder.canTurnLine = false;
        builder.canCommitNull = 0;
        // GiftDetailActivityResultListener checks this request code; both must stay equal.
        builder.requestCode = 10015;
        builder.activityResultListener = this.activity.resultListener;
        builder.fillExtras().startForResult();
    }
}
