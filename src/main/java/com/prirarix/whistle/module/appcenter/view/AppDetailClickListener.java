/*
 * Opens a card preview for one search result row when the row is tapped, after hiding the soft
 * keyboard. SearchResultCallback builds one instance per row and stores it under the row's
 * item_click key. The preview gets the host activity card fragment's nextSort value.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.CardPopupUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class AppDetailClickListener extends ThrottledClickListener {
    final CardSearchFragment fragment;
    final AppBean bean;

    AppDetailClickListener(CardSearchFragment fragment, AppBean bean) {
        super(500);
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public final void onThrottledClick(View view) {
        WhistleUtils.hideSoftInput(this.fragment.context);
        CardPopupUtils.showCardPreview(this.fragment.context, this.bean, this.fragment.hostActivity.cardFragment.nextSort);
    }
}
