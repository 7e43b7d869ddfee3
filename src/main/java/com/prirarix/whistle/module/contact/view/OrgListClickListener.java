package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.R;

/**
 * Opens the whole org tree from its root as a new level of the parent ContactsFragment.
 */
final class OrgListClickListener implements View.OnClickListener {
    final ContactListFragment fragment;

    OrgListClickListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        OrgTreeFragment tree = new OrgTreeFragment();
        tree.orgId = "-1";
        ((ContactsFragment) fragment.getParentFragment()).pushFragment(fragment.getString(R.string.all_group), tree);
    }
}
