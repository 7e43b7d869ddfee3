/*
 * Keeps the newest crumb visible by smoothly scrolling the crumb bar to its right end after each
 * layout; HorizontalScrollView clamps the content-width target.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.ViewTreeObserver;

final class ScrollToEndListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ContactsFragment fragment;

    ScrollToEndListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.crumbBarScroll.smoothScrollTo(fragment.crumbBarContent.getWidth(), 0);
    }
}
