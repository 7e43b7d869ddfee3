/*
 * Opens the app center screen from the main page with the owning fragment's context, passing 1000
 * to the throttling superclass so that repeated taps are limited.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.appcenter.view.AppCenterActivity;

final class AppCenterClickListener extends ThrottledClickListener {
    final MainPageFragment owner;

    AppCenterClickListener(MainPageFragment mainPageFragment) {
        super(1000);
        this.owner = mainPageFragment;
    }

    @Override
    public void onThrottledClick(View v) {
        Intent intent = new Intent(this.owner.context, AppCenterActivity.class);
        owner.context.startActivity(intent);
    }
}
