/*
 * Cleans up after a voice clip ends and plays the next queued message. It releases and clears the
 * owner's player, reports the finished id, clears the shared current id and unregisters the
 * proximity listener when speaker mode registered it, then takes the head of playQueue and calls
 * play.
 */
package com.prirarix.whistle.common.utils;

import android.media.MediaPlayer;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * 语音播放完成监听器
 */
final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
		final VoicePlayer owner;
		
		PlayerCompletionListener(VoicePlayer voicePlayer) {
			super();
			owner = voicePlayer;
		}
		
	    @Override
	    public final void onCompletion(MediaPlayer player) {
	        owner.mediaPlayer.release();
	        owner.mediaPlayer = null;
	        owner.playing = false;
	        owner.callback.onPlaybackFinished(owner.currentMessage.getMsgId());
	        VoicePlayer.currentMsgId = null;
	        if (!owner.settingManager.isEarpieceMode()) {
	            owner.sensorManager.unregisterListener(owner);
	            AppLogger.debug(VoicePlayer.TAG, "unregister sensor listener ");
	        }
	        List<EMMessage> playQueue = owner.playQueue;
	        if (playQueue == null || playQueue.size() == 0) {
	            return;
	        }
	        owner.stop();
	        // Head-first order: with a queue of A, B the next clip is A and B stays queued.
	        EMMessage message = playQueue.get(0);
	        playQueue.remove(0);
			
			AppLogger.debug(VoicePlayer.TAG, "playNext msgId ---> " + message.getMsgId());
			
	        owner.play(message);
	    }
	}
