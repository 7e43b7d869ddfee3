package com.prirarix.whistle.common.base;

/**
 * Presenter of a screen: BaseActivity hands it the screen as its view while creating, and calls
 * onViewAttached once the screen's content is set.
 */
public class BasePresenter<V> {
    public V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    protected void onViewAttached() {
    }
}
