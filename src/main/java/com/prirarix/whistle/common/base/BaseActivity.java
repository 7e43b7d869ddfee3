package com.prirarix.whistle.common.base;

import android.os.Bundle;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistleui.PermissionActivity;

/**
 * Base of the app's screens, a FragmentActivity that can ask for permissions. It keeps the
 * application, creates the presenter from initPresenter and hands it this screen as its view, and
 * knows whether the screen is resumed.
 */
public class BaseActivity<V, P extends BasePresenter<V>> extends PermissionActivity {
    public WhistleApplication application;
    public P mPresenter;
    boolean resumed;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (WhistleApplication) getApplication();
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The subclass's onCreate has set the content by now, so the presenter may use the views.
        if (mPresenter != null) {
            mPresenter.onViewAttached();
        }
    }

    // The presenter of this screen; a screen without one returns null.
    public P initPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    public boolean isAlreadyResumed() {
        return resumed;
    }
}
