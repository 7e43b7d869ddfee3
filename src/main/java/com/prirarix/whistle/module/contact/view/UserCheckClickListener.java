/*
 * Makes a tap on a user row act like a tap on its check icon: it finds cb_item inside the clicked
 * row and calls performClick on it.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.R;

/**
 * 用户选择点击事件监听
 */
final class UserCheckClickListener implements View.OnClickListener{

    final ContactSearchFragment fragment;

    UserCheckClickListener(ContactSearchFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View v) {
        v.findViewById(R.id.cb_item).performClick();
    }
}
