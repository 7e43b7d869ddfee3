package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * Opens ClassListActivity on the teacher's classes, sent as Gson JSON, with startFor passed on.
 */
final class MyClassClickListener extends ThrottledClickListener {
    final ContactListFragment fragment;

    MyClassClickListener(ContactListFragment fragment) {
        super(1000);
        this.fragment = fragment;
    }

    @Override
    public final void onThrottledClick(View v) {
        Intent intent = new Intent(fragment.activity, ClassListActivity.class);
        intent.putExtra("start_for", fragment.startFor);
        intent.putExtra("classList", WhistleUtils.gson.toJson(fragment.classList));
        fragment.activity.startActivity(intent);
    }
}
