/*
 * Runnable that the fragment posts with a delay; when run it requests user info first, then user
 * authority.
 */
package com.prirarix.whistle.module.mainpage.view;

final class DelayedLoadTask implements Runnable {
    final MainPageFragment fragment;

    DelayedLoadTask(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadUserInfo();
        fragment.loadUserAuthority();
    }
}
