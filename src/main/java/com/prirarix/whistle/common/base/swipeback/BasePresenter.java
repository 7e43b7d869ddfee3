package com.prirarix.whistle.common.base.swipeback;

/**
 * Presenter of a swipe-back screen; keeps the attached screen in view as well as in mView.
 */
public class BasePresenter<T extends BaseView> extends com.prirarix.whistle.common.base.BasePresenter<T> {
    public T view;

    @Override
    public void attachView(T view) {
        super.attachView(view);
        this.view = view;
    }
}
