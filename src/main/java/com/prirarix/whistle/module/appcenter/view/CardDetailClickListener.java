/*
 * Opens the card preview popup for one card, passing the fragment's nextSort along, and reports
 * event "080" with the card's app name; clicks are throttled to a 500 interval.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.CardPopupUtils;
import com.prirarix.whistle.common.utils.EventReporter;

final class CardDetailClickListener extends ThrottledClickListener {
    final CardManageFragment fragment;
    final AppBean bean;

    CardDetailClickListener(CardManageFragment fragment, AppBean bean) {
        super(500);
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public final void onThrottledClick(View v) {
        // nextSort is read at click time, so the preview gets the value left by the latest add or
        // list load.
        CardPopupUtils.showCardPreview(fragment.activity, bean, fragment.nextSort);

        EventReporter.countEventWithParams(fragment.hostActivity, "080", EventReporter.commonParams(bean.getApp_name()));
    }
}
