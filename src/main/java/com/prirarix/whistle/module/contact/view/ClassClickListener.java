/*
 * Opens ClassListActivity for one class when its row is clicked. It passes the fragment's startFor
 * as start_for and the class, serialised to JSON with the shared Gson instance, as classInfo. The
 * base class is built with 1000, the same value the other row listeners pass.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class ClassClickListener extends ThrottledClickListener {

    final ContactListFragment fragment;
    final OrgInfoBean orgInfo;

    ClassClickListener(ContactListFragment fragment, OrgInfoBean orgInfo) {
        super(1000);
        this.fragment = fragment;
        this.orgInfo = orgInfo;
    }

    @Override
    public final void onThrottledClick(View v) {
        Intent intent = new Intent(fragment.activity, ClassListActivity.class);
        intent.putExtra("start_for", fragment.startFor);
        intent.putExtra("classInfo", WhistleUtils.gson.toJson(orgInfo));
        fragment.activity.startActivity(intent);
    }
}
