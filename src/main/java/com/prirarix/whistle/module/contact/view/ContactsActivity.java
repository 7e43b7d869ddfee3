package com.prirarix.whistle.module.contact.view;

import android.os.Bundle;

import com.prirarix.whistle.common.base.BaseActivity;

/**
 * The contacts screen: hosts ContactsFragment, which brings its own title bar and reads
 * "start_for" (1: a new chat, 2: picking a gift's receiver), and hands it the back key first.
 */
public class ContactsActivity extends BaseActivity {
    ContactsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            fragment = new ContactsFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        } else {
            fragment = (ContactsFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public void onBackPressed() {
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
