/*
 * Close button handler that finishes the host activity at once, skipping the level-by-level back
 * handling.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

final class FinishClickListener3 implements View.OnClickListener {
    final ContactsFragment fragment;

    FinishClickListener3(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.finish();
    }
}
