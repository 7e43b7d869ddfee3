/*
 * Consumes a list of ids one response at a time, calling loadMessageInfo for the rest and giving
 * the last response to nextCallback.
 */
package com.prirarix.whistle.common.utils;

import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;

import java.util.List;

final class ResendChainCallback extends ResponseCallback {
		final List pendingList;
		final ResponseCallback nextCallback;
		
		ResendChainCallback(List<String> list, ResponseCallback callback) {
			super();
			this.pendingList = list;
			this.nextCallback = callback;
		}
		
	    @Override
	    public final void onResponse(HttpTask task) {
	        // The list must hold at least one id; with [a, b], a's reply passes [b] on, and b's
	        // reply goes to nextCallback.
	        pendingList.remove(0);
	        if (!pendingList.isEmpty()) {
	            WhistleUtils.loadMessageInfo(pendingList, nextCallback);
	        } else {
	            nextCallback.onResponse(task);
	        }
	    }
	}
