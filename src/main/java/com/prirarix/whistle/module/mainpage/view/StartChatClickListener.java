package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.module.contact.view.ContactsActivity;

final class StartChatClickListener implements View.OnClickListener {
    final MainPageFragment owner;

    StartChatClickListener(MainPageFragment mainPageFragment) {
        this.owner = mainPageFragment;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent(this.owner.activity, ContactsActivity.class);
        // start_for 1 opens the contacts to pick whom to chat with; ContactsClickListener opens
        // the same activity without it.
        intent.putExtra("start_for", 1);
        owner.startActivity(intent);
        owner.morePopup.dismiss();
        EventReporter.countEventWithParams(this.owner.activity, "022", EventReporter.domainParams());
    }
}
