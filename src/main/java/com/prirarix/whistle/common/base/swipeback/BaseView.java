package com.prirarix.whistle.common.base.swipeback;

/**
 * View side of a swipe-back screen that works with a swipeback BasePresenter.
 */
public interface BaseView {
}
