package com.prirarix.whistle.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.listener.ActivityResultHost;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistleui.PermissionActivity;

/**
 * Base of the app's screens, a FragmentActivity that can ask for permissions. It keeps the
 * application, creates the presenter from initPresenter and hands it this screen as its view,
 * plays the screen's enter and exit animations, closes on the close_myself broadcast (sent when
 * the user is signed out) and knows whether the screen is resumed.
 */
public class BaseActivity<V, P extends BasePresenter<V>> extends PermissionActivity implements ActivityResultHost {
    public WhistleApplication application;
    public P mPresenter;
    boolean resumed;
    final SparseArray<PreferenceManager.OnActivityResultListener> resultListeners = new SparseArray<>();
    final BroadcastReceiver closeReceiver = new CloseReceiver(this);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showEnterAnimation();
        application = (WhistleApplication) getApplication();
        if (shouldCloseByBroadcast()) {
            BroadcastUtils.registerReceiver(closeReceiver, "com.prirarix.whistle.close_myself");
        }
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

    // Whether the screen closes when the user is signed out.
    protected boolean shouldCloseByBroadcast() {
        return true;
    }

    // Overridden to false by screens that run before the user's roster is fetched.
    protected boolean shouldRunAfterRosterFected() {
        return true;
    }

    // 0: the system's transition, 1: in from and out to the bottom, 3: fading in and out.
    protected int getAnimType() {
        return 0;
    }

    protected void showEnterAnimation() {
        if (getAnimType() == 1) {
            overridePendingTransition(R.anim.act_bottom_in, R.anim.act_no_anim);
        } else if (getAnimType() == 3) {
            overridePendingTransition(R.anim.act_alpha_in, R.anim.act_no_anim);
        }
    }

    protected void showExitAnimation() {
        if (getAnimType() == 1) {
            overridePendingTransition(R.anim.act_no_anim, R.anim.act_bottom_out);
        } else if (getAnimType() == 3) {
            overridePendingTransition(R.anim.act_no_anim, R.anim.act_alpha_out);
        }
    }

    @Override
    public void finish() {
        super.finish();
        showExitAnimation();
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

    @Override
    protected void onDestroy() {
        BroadcastUtils.unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    // Starts the activity; its result goes to the listener given for the request code.
    @Override
    public void startActivityForResult(Intent intent, int requestCode, PreferenceManager.OnActivityResultListener listener) {
        resultListeners.put(requestCode, listener);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PreferenceManager.OnActivityResultListener listener = resultListeners.get(requestCode);
        resultListeners.remove(requestCode);
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean isAlreadyResumed() {
        return resumed;
    }

    static final class CloseReceiver extends BroadcastReceiver {
        final BaseActivity<?, ?> activity;

        CloseReceiver(BaseActivity<?, ?> activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.finish();
        }
    }
}
