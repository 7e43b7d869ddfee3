/*
 * Pops the contacts stack back to a tapped crumb by trimming the crumb list, the crumb bar's
 * children and the child fragments above it, then updates the back button.
 */
package com.prirarix.whistle.module.contact.view;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class CrumbClickListener extends ThrottledClickListener {
    final ContactsFragment fragment;

    CrumbClickListener(ContactsFragment fragment) {
        super(400);
        this.fragment = fragment;
    }

    @Override
    public final void onThrottledClick(View v) {
        //获取crumb在bar中的索引
        v.setEnabled(false);
        // index is the first level to drop; with crumbs [root, A, B] and A tapped it is 2, so one
        // crumb and B's fragment are removed.
        int index = fragment.crumbViews.indexOf(v) + 1;
        fragment.crumbBarContent.removeViews(index, fragment.crumbBarContent.getChildCount() - index);
        int viewNums = fragment.crumbViews.size();
        for (int i	= index; i < viewNums; i++) {
            fragment.crumbViews.remove(fragment.crumbViews.size() - 1);
        }
        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
        int fragmentNums = fragment.fragments.size();
        for (int i = index; i < fragmentNums; i++) {
            transaction.setCustomAnimations(R.anim.fm_left_in, R.anim.fm_right_out);
            transaction.remove(fragment.fragments.get(fragment.fragments.size() - 1));
            fragment.fragments.remove(fragment.fragments.size() - 1);
        }
        transaction.commit();
        fragment.updateBackVisibility();
    }
}
