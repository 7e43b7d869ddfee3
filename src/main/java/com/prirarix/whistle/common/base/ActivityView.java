package com.prirarix.whistle.common.base;

/**
 * View side of a title-bar screen that works with an ActivityPresenter.
 */
public interface ActivityView {
}
