package com.prirarix.whistle.common.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.prirarix.whistle.common.utils.VoicePlayer;
import com.prirarix.whistle.module.chat.view.ChatMessageAdapter;

/**
 * Voice message row: the length in the bubble, marked while it plays. A click plays it through
 * the chat's voice player, or stops it while it plays.
 */
public final class VoiceChatRow extends TextChatRow {

    public VoiceChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        boolean playing = message.getMsgId().equals(VoicePlayer.currentMsgId);
        contentView.setText(((EMVoiceMessageBody) message.getBody()).getLength() + "″" + (playing ? " 播放中" : ""));
        if (message.direct() == EMMessage.Direct.SEND) {
            handleSendMessage();
        }
    }

    @Override
    protected void onBubbleClick() {
        VoicePlayer player = ((ChatMessageAdapter) adapter).voicePlayer;
        boolean playing = message.getMsgId().equals(VoicePlayer.currentMsgId);
        player.stop();
        if (!playing) {
            player.play(message);
        }
    }
}
