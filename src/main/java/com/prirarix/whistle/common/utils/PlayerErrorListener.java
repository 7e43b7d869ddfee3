/*
 * Marks playback stopped and reports the error for the current message.
 */
package com.prirarix.whistle.common.utils;

import android.media.MediaPlayer;

/**
 * 语音播放失败监听器。文件错误等都会调到该listener
 */
final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
		final VoicePlayer owner;
		
		PlayerErrorListener(VoicePlayer voicePlayer) {
			super();
			owner = voicePlayer;
		}
		
	    @Override
	    public final boolean onError(MediaPlayer player, int what, int extra) {
	        owner.playing = false;
	        owner.callback.onPlaybackError(owner.currentMessage.getMsgId());
	        VoicePlayer.currentMsgId = null;
			// Returning false makes MediaPlayer call the completion listener next, which releases
			// the player and advances the queue.
			return false;
	    }
	}
