/*
 * Title-bar back button handler that sends taps into the fragment's own back handling and ignores
 * the returned flag.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ContactsFragment fragment;

    BackClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackPressed();
    }
};
