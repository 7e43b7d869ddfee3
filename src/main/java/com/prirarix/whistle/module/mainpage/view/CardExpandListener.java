/*
 * Flips the expanded flag of one card's AppBean when its card view toggles. It then redraws the
 * whole main adapter so that AppItemViewBinder re-binds the card in its new state.
 */
package com.prirarix.whistle.module.mainpage.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.widget.CardView.ExpandableCardContentView;

final class CardExpandListener implements ExpandableCardContentView.OnToggleListener {
    final AppItemViewBinder binder;
    final AppBean appBean;

    CardExpandListener(AppItemViewBinder appItemViewBinder, AppBean appBean) {
        this.binder = appItemViewBinder;
        this.appBean = appBean;
    }

    @Override
    public final void toggleExpand() {
        this.appBean.setExpand(!this.appBean.isExpand());
        this.binder.owner.mainAdapter.notifyDataSetChanged();
    }
}
