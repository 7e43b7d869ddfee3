/*
 * Reloads the contact list's user groups when the group detail screen reports result code 13. It
 * looks only at the result code and always returns false.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.preference.PreferenceManager;

final class ActivityResultListener implements PreferenceManager.OnActivityResultListener {

    final ContactListFragment.GroupDetailClickListener listener;

    ActivityResultListener(ContactListFragment.GroupDetailClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 13:
                listener.fragment.loadUserGroups();
                break;
        }
        return false;
    }
}
