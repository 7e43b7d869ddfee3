/*
 * Plays IM voice messages through MediaPlayer and routes the sound by the earpiece setting and, in
 * speaker mode, by the proximity sensor. play picks a path by direction and status, and
 * startPlayback builds and starts the player. PlayerCompletionListener and PlayerErrorListener use
 * its package fields to clean up, report to PlaybackCallback and take the next message from
 * playQueue. The sensor is registered only while a clip plays in speaker mode, and stop,
 * completion and a failed start each unregister it under the same setting check.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.manager.IMSettingManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 语音播放封装
 */
public class VoicePlayer implements SensorEventListener {
    public static final String TAG = VoicePlayer.class.getSimpleName();
    /**
     * Read from the head by PlayerCompletionListener after each clip, so anything added here plays
     * after the current clip.
     */
    public List<EMMessage> playQueue = new ArrayList<>();
    public boolean playing = false;
    public EMMessage currentMessage;
    /**
     * Static, so it is shared by every VoicePlayer; set when playback starts and cleared on stop,
     * completion, error or a failed start.
     */
    public static String currentMsgId;
    /**
     * Package-private so the completion listener can release and clear it.
     */
    MediaPlayer mediaPlayer;
    PlaybackCallback callback;
    final SensorManager sensorManager;
    private final Sensor proximitySensor;
    private AudioManager audioManager;
    private Context context;
    IMSettingManager settingManager;
    
    /**
     * 语音播放回调
     */
    public interface PlaybackCallback {
        /**
         * 开始语音播放
         */
        void onPlaybackStarted(String msgId);

        /**
         * 播放结束
         */
        void onPlaybackFinished(String msgId);
        
        /**
         * 播放失败
         */
        void onPlaybackError(String msgId);
    }
    
    public VoicePlayer(PlaybackCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
        settingManager = WhistleApplication.getInstance().imSettingManager;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public final void stop() {
        // Does nothing unless a clip is playing; the clip is reported as finished, not as an
        // error.
        if (mediaPlayer != null && playing) {
            mediaPlayer.stop();
            mediaPlayer.release();
            callback.onPlaybackFinished(currentMessage.getMsgId());
            currentMsgId = null;
            playing = false;
            // Mirrors startPlayback, where the sensor listener is registered only in speaker mode.
            if (!settingManager.isEarpieceMode()) {
                sensorManager.unregisterListener(this);
                AppLogger.debug(TAG, "unregister sensor listener ");
            }
        }
    }

    /**
     * 开始播放语音
     */
    public final void play(EMMessage message) {
        currentMessage = message;
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        // Sent clips play straight from their local file; received ones play only after a
        // successful download whose file exists.
        if (message.direct() == EMMessage.Direct.SEND) {
            AppLogger.debug(TAG, "play send voice ---> " + message.getMsgId());
            voiceBody.getLocalUrl();
            startPlayback();
        } else if (message.status() == EMMessage.Status.SUCCESS) {
            File file = new File(voiceBody.getLocalUrl());
            if (file.exists() && file.isFile()) {
                voiceBody.getLocalUrl();
                startPlayback();
            } else {
                AppLogger.error(TAG, "file not exist");
            }
        } else if (message.status() == EMMessage.Status.INPROGRESS) {
            Toast.makeText(context, R.string.Is_download_voice_click_later, Toast.LENGTH_SHORT)
                    .show();
        } else if (message.status() == EMMessage.Status.FAIL) {
            Toast.makeText(context, R.string.Is_download_voice_click_later, Toast.LENGTH_SHORT)
                    .show();
            // A failed download is retried in the background, but playback does not start when it
            // ends.
            new DownloadAttachmentTask(this, message).execute(new Void[0]);
        }
    }

    private void startPlayback() {
        currentMsgId = currentMessage.getMsgId();
        mediaPlayer = new MediaPlayer();
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) currentMessage.getBody();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Earpiece mode uses the voice-call stream with the speaker off and never registers the
        // sensor.
        if (settingManager.isEarpieceMode()) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        } else {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // context must be an Activity in speaker mode for the cast above; this listener lets
            // onSensorChanged move sound to the earpiece.
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            AppLogger.debug(TAG, "register sensor listener ");
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        try {
            mediaPlayer.setDataSource(voiceBody.getLocalUrl());
            mediaPlayer.prepare();
            // Both listeners are attached before start, so an early end or error is still handled.
            mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
            mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
            mediaPlayer.start();
            playing = true;
            //如果是接收到的消息，发送语音已读回执
            if (currentMessage.direct() == EMMessage.Direct.RECEIVE) {
                if (!currentMessage.isAcked()) {
                    try {
                        EMMessage.ChatType chatType = currentMessage.getChatType();
                        // Marked acked before sending and reset to false if sending throws; group
                        // and chat room messages are only marked locally.
                        currentMessage.setAcked(true);
                        //暂且不处理群聊的已读回执
                        if (chatType != EMMessage.ChatType.GroupChat
                                && chatType != EMMessage.ChatType.ChatRoom) {
                            EMClient.getInstance().chatManager().ackMessageRead(currentMessage.getFrom(), currentMessage.getMsgId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        currentMessage.setAcked(false);
                    }
                }
                //移除语音为未听的标记
                if (!currentMessage.isListened()) {
                    EMClient.getInstance().chatManager().setVoiceMessageListened(currentMessage);
                }
            }
            callback.onPlaybackStarted(currentMessage.getMsgId());
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            if (!settingManager.isEarpieceMode()) {
                sensorManager.unregisterListener(this);
                AppLogger.debug(TAG, "unregister sensor listener ");
            }
            callback.onPlaybackError(currentMessage.getMsgId());
            currentMsgId = null;
            playing = false;
        }
    }

    /**
     * 属性发生变化
     * 这个属性发生变化可能是手机靠近或离开耳朵
     */
    @Override
    public void onSensorChanged(SensorEvent even) {
        // Many proximity sensors report only 0 or their maximum range, so equality is read as
        // nothing near.
        if (even.values[0] == proximitySensor.getMaximumRange()) {// 远离耳朵
            // audioManager is set here because the listener is registered only inside
            // startPlayback, after it is assigned.
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            AppLogger.debug(TAG, "onSensorChanged:  -----> normal");
        } else {
            //靠近耳朵，使用听筒播放
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            AppLogger.debug(TAG, "onSensorChanged:  -----> in call");
        }
    }
    
    /**
     * Accuracy changes don't affect routing; SensorEventListener requires the method.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
