package com.prirarix.whistle.module.gift;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.contact.view.ContactsActivity;

final class GiftDetailContactsClick extends ThrottledClickListener {
    final GiftDetailActivity activity;

    GiftDetailContactsClick(GiftDetailActivity giftDetailActivity) {
        this.activity = giftDetailActivity;
    }

    @Override
    public final void onThrottledClick(View view) {
        // Opens the contacts picker in mode 2. The activity receives the result under request code
        // 110 and must check that code.
        Intent intent = new Intent(this.activity, ContactsActivity.class);
        intent.putExtra("start_for", 2);
        this.activity.startActivityForResult(intent, 110);
    }
}
