/*
 * Click handler for the open button. It first runs AppClickListener's click handling for the bean
 * it was built with, then reports event "005" with the fragment's app parameters.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.AppClickListener;
import com.prirarix.whistle.common.utils.EventReporter;

/**
 * 打开应用事件监听
 */
final class OpenAppListener extends AppClickListener {
    final AppIntroFragment fragment;

    OpenAppListener(AppIntroFragment fragment, BaseActivity activity, AppBean bean) {
        super(activity, bean);
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // Reads fragment.appBean at click time, which can be newer than the constructor's bean
        // after a popularity broadcast.
        EventReporter.countEventWithParams(this.fragment.activity, "005",
                EventReporter.appParams(this.fragment.appBean));
    }
}
