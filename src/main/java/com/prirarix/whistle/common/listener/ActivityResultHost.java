/*
 * Contract for a host that starts an activity for a result and passes that result to the given
 * listener.
 */
package com.prirarix.whistle.common.listener;

import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * 为特定活动做转跳和结果监听
 */
public interface ActivityResultHost {

	void startActivityForResult(Intent intent, int requestCode, PreferenceManager.OnActivityResultListener listener);
}
