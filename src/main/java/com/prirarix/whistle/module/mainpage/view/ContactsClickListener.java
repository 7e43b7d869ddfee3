package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.module.contact.view.ContactsActivity;

final class ContactsClickListener implements View.OnClickListener {
    final MainPageFragment owner;

    ContactsClickListener(MainPageFragment mainPageFragment) {
        this.owner = mainPageFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.activity, ContactsActivity.class);
        // The start_for value of 1 is what separates this entry from StartChatClickListener,
        // which opens the same activity without it.
        intent.putExtra("start_for", 1);
        owner.startActivity(intent);
        owner.morePopup.dismiss();
        EventReporter.countEventWithParams(this.owner.activity, "022", EventReporter.domainParams());
    }
}
