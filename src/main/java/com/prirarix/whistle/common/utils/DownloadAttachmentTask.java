/*
 * Runs the IM SDK's attachment download for one message on AsyncTask's background thread.
 */
package com.prirarix.whistle.common.utils;

import android.os.AsyncTask;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * 下载语音附件的线程
 */
final class DownloadAttachmentTask extends AsyncTask {
		final VoicePlayer owner;
		final EMMessage message;
		
		DownloadAttachmentTask(VoicePlayer voicePlayer, EMMessage emMessage) {
			super();
			owner = voicePlayer;
			message = emMessage;
		}
		
	    @Override
	    protected final Object doInBackground(Object[] params) {
	        EMClient.getInstance().chatManager().downloadAttachment(message);
			return null;
	    }

	    @Override
	    protected final void onPostExecute(Object result) {
	        // Nothing follows the download here; the message plays only when play is called again.
	        super.onPostExecute((Void)result);
	    }
}
