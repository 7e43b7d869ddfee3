package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.util.HanziToPinyin;

import java.util.List;

/** Stand-in for EaseUI's common helpers: a message's one-line digest and a user's index letter. */
public class EaseCommonUtils {
    /** The text of a text message, else a bracketed word for its kind. */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            default:
                return "[文件]";
        }
    }

    /** Files the user under the upper-case first letter of their nick's pinyin (else their name's), or "#". */
    public static void setUserInitialLetter(EaseUser user) {
        String name = TextUtils.isEmpty(user.getNick()) ? user.getUsername() : user.getNick();
        String letter = "#";
        if (!TextUtils.isEmpty(name)) {
            List<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(name.substring(0, 1));
            char first = tokens.isEmpty() ? '#' : Character.toUpperCase(tokens.get(0).target.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                letter = String.valueOf(first);
            }
        }
        user.setInitialLetter(letter);
    }
}
