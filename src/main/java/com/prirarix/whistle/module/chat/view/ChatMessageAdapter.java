package com.prirarix.whistle.module.chat.view;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.prirarix.whistle.common.utils.VoicePlayer;
import com.prirarix.whistle.common.widget.chatrow.ImageChatRow;
import com.prirarix.whistle.common.widget.chatrow.LowVersionChatRow;
import com.prirarix.whistle.common.widget.chatrow.TextChatRow;
import com.prirarix.whistle.common.widget.chatrow.VoiceChatRow;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a chat, oldest first, each shown by the chat row of its kind and direction.
 * Voice messages play through its voice player; the rows redraw as playing starts and ends.
 */
public final class ChatMessageAdapter extends EaseMessageAdapter implements VoicePlayer.PlaybackCallback {
    final ChatActivity activity;
    final List<EMMessage> messages = new ArrayList<>();
    public final VoicePlayer voicePlayer;

    ChatMessageAdapter(ChatActivity activity) {
        this.activity = activity;
        voicePlayer = new VoicePlayer(this, activity);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 7;
    }

    // Text, image and voice rows, each sent or received, then every other kind.
    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        int received = message.direct() == EMMessage.Direct.RECEIVE ? 1 : 0;
        switch (message.getType()) {
            case TXT:
                return received;
            case IMAGE:
                return 2 + received;
            case VOICE:
                return 4 + received;
            default:
                return 6;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        EaseChatRow row = (EaseChatRow) convertView;
        if (row == null) {
            switch (message.getType()) {
                case TXT:
                    row = new TextChatRow(activity, message, position, this);
                    break;
                case IMAGE:
                    row = new ImageChatRow(activity, message, position, this);
                    break;
                case VOICE:
                    row = new VoiceChatRow(activity, message, position, this);
                    break;
                default:
                    row = new LowVersionChatRow(activity, message, position, this);
                    break;
            }
        }
        row.setUpView(message, position, activity);
        return row;
    }

    @Override
    public void stopPlayVoice() {
        voicePlayer.stop();
    }

    @Override
    public void onPlaybackStarted(String msgId) {
        notifyDataSetChanged();
    }

    @Override
    public void onPlaybackFinished(String msgId) {
        notifyDataSetChanged();
    }

    @Override
    public void onPlaybackError(String msgId) {
        notifyDataSetChanged();
    }
}
