package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.common.base.swipeback.BasePresenter;

/**
 * Presenter for the gift home view; it adds nothing to BasePresenter.
 */
public final class GiftPresenterBase<T extends GiftHomeView> extends BasePresenter<T> {
}
