package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for EaseUI's @-mention helper: a received group message mentions the signed-in user when
 * its EaseConstant.MESSAGE_ATTR_AT_MSG attribute names them or is ALL; a group has mentions while
 * such a message is unread.
 */
public class EaseAtMessageHelper {
    static final EaseAtMessageHelper instance = new EaseAtMessageHelper();

    public static EaseAtMessageHelper get() {
        return instance;
    }

    public boolean isAtMeMsg(EMMessage message) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null || message.direct() != EMMessage.Direct.RECEIVE) {
            return false;
        }
        try {
            String names = message.getStringAttribute(EaseConstant.MESSAGE_ATTR_AT_MSG);
            return names.equals("ALL") || Arrays.asList(names.split(",")).contains(user);
        } catch (HyphenateException e) {
            return false;
        }
    }

    public boolean hasAtMeMsg(String groupId) {
        return !getAtMeMsgIds(groupId).isEmpty();
    }

    /** The ids of the group's unread messages that mention the signed-in user, oldest first. */
    public List<String> getAtMeMsgIds(String groupId) {
        List<String> ids = new ArrayList<>();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.isUnread() && isAtMeMsg(message)) {
                    ids.add(message.getMsgId());
                }
            }
        }
        return ids;
    }
}
