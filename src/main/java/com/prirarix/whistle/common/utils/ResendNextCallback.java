/*
 * Walks a list of ids, passing each reply to replyVersionTooLow, dropping the head and fetching
 * again until the list is empty.
 */
package com.prirarix.whistle.common.utils;

import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;

import java.util.List;

final class ResendNextCallback extends ResponseCallback {
		final List pendingList;
		
		ResendNextCallback(List<String> list) {
			super();
			this.pendingList = list;
		}
		
	    @Override
	    public final void onResponse(HttpTask task) {
	        WhistleUtils.replyVersionTooLow(task);
	        // The list must not be empty here; after the last reply nothing more happens.
	        pendingList.remove(0);
	        if (!pendingList.isEmpty()) {
	            WhistleUtils.fetchMessageInfo(pendingList);
	        }
	    }
	}
