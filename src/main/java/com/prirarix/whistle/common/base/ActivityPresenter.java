package com.prirarix.whistle.common.base;

/**
 * Presenter of a title-bar screen.
 */
public class ActivityPresenter<V extends ActivityView> extends BasePresenter<V> {
}
