package com.prirarix.whistle.common.utils;

import android.view.View;

import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.module.contact.view.ContactsFragment;
import com.prirarix.whistle.module.contact.view.OrgTreeFragment;

/**
 * Opens a department's level of the tree in the contacts screen, titled with its name.
 */
final class OrgRowClickListener implements View.OnClickListener {
    final ContactsFragment contactsFragment;
    final OrgInfoBean org;

    OrgRowClickListener(ContactsFragment contactsFragment, OrgInfoBean org) {
        this.contactsFragment = contactsFragment;
        this.org = org;
    }

    @Override
    public final void onClick(View v) {
        OrgTreeFragment fragment = new OrgTreeFragment();
        fragment.orgId = org.getOrganization_id();
        contactsFragment.pushFragment(org.getName(), fragment);
    }
}
