/*
 * Final step of a resend: ignores the task and asks the parent's refresh callback, if any, to
 * refresh.
 */
package com.prirarix.whistle.common.utils;

import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;

final class ResendFinishCallback extends ResponseCallback {
		final ResendMsgCallback parent;

		ResendFinishCallback(ResendMsgCallback resendMsgCallback) {
			super();
			this.parent = resendMsgCallback;
		}

	    @Override
	    public final void onResponse(HttpTask task) {
	        // completeCallback may be null; then the resend ends silently.
	        if (parent.completeCallback != null) {
				parent.completeCallback.onRefresh();
			}
	    }
	}
