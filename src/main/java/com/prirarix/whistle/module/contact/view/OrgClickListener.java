/*
 * Opens one organisation's subtree on a click passed through by the throttled base class. It
 * creates an OrgTreeFragment for that organisation's id and pushes it, titled with the
 * organisation name, onto the parent fragment, which must be a ContactsFragment.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class OrgClickListener extends ThrottledClickListener {

    final ContactListFragment fragment;
    final OrgInfoBean orgInfo;

    OrgClickListener(ContactListFragment fragment, OrgInfoBean orgInfo) {
        super(1000);
        this.fragment = fragment;
        this.orgInfo = orgInfo;
    }

    @Override
    public final void onThrottledClick(View v) {
        OrgTreeFragment contactsFragment = new OrgTreeFragment();
        contactsFragment.orgId = orgInfo.getOrganization_id();
        ((ContactsFragment) fragment.getParentFragment()).pushFragment(orgInfo.getName(), contactsFragment);
    }
}
