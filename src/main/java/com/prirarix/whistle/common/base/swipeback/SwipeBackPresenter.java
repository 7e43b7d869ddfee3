package com.prirarix.whistle.common.base.swipeback;

import com.prirarix.whistle.common.base.BasePresenter;

/**
 * Presenter of a swipe-back screen: checkUpdate runs once the screen's content is set.
 */
public class SwipeBackPresenter<T extends SwipeBackView> extends BasePresenter<T> {
    @Override
    protected void onViewAttached() {
        checkUpdate();
    }

    protected void checkUpdate() {
    }
}
