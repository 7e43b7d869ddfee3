/*
 * Opens the contacts screen without extras from the more popup, then dismisses the popup and
 * reports event 112. ContactsClickListener opens the same screen with a start_for extra.
 */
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
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.activity, ContactsActivity.class);
        owner.startActivity(intent);
        owner.morePopup.dismiss();
        EventReporter.countEventWithParams(this.owner.activity, "112", EventReporter.domainParams());
    }
}
