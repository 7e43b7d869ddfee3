/*
 * Handles the root crumb: it hides the crumb bar and drops every level above the base contact
 * list, using the same trimming as the other crumb listener.
 */
package com.prirarix.whistle.module.contact.view;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class RootCrumbClickListener extends
        ThrottledClickListener {
    final ContactsFragment fragment;

    RootCrumbClickListener(ContactsFragment fragment) {
        super(400);
        this.fragment = fragment;
    }

    @Override
    public final void onThrottledClick(View v) {
        //获取crumb在bar中的索引
        v.setEnabled(false);
        // Hidden because only the root remains after this; pushFragment shows the bar again.
        fragment.crumbBarScroll.setVisibility(View.GONE);
        // The root is at index 0, so index is 1 and everything except the root crumb and the base
        // list is removed; crumbs [root, A, B] lose two crumbs and two fragments.
        int index = fragment.crumbViews.indexOf(v) + 1;
        fragment.crumbBarContent.removeViews(index, fragment.crumbBarContent.getChildCount() - index);
        int viewNums = fragment.crumbViews.size();
        for (int i	= index; i < viewNums; i++) {
            fragment.crumbViews.remove(fragment.crumbViews.size() - 1);
        }
        fragment.updateBackVisibility();
        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
        int fragmentNums = fragment.fragments.size();
        for (int i = index; i < fragmentNums; i++) {
            transaction.setCustomAnimations(R.anim.fm_left_in, R.anim.fm_right_out);
            transaction.remove(fragment.fragments.get(fragment.fragments.size() - 1));
            fragment.fragments.remove(fragment.fragments.size() - 1);
        }
        transaction.commit();
    }
}
