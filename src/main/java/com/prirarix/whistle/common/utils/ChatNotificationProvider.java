/*
 * Supplies the EaseUI notifier with the text, title, icons and tap intent for each incoming chat
 * message. Both text methods build a "sender: digest" string through formatDigest, and they prefix
 * it with [有人@我] when a group message mentions the current user. getLaunchIntent targets
 * ChatActivity with the sender or group as the chat partner. While the user is not ready, it sends
 * the same extras to WelcomeActivity instead.
 */
package com.prirarix.whistle.common.utils;

import android.content.Intent;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.module.chat.view.ChatActivity;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;

// 生成发给通知栏的消息摘要，将群聊中的 @ 进行处理
public final class ChatNotificationProvider implements EaseNotifier.EaseNotificationInfoProvider {
    private final EaseHelper easeHelper;
    private final WhistleApplication application;

    public ChatNotificationProvider(EaseHelper easeHelper, WhistleApplication application) {
        this.easeHelper = easeHelper;
        this.application = application;
    }

    /**
     * 在 statusbar 上显示的文本
     */
    @Override
    public String getDisplayedText(EMMessage message) {
        String result = formatDigest(message);
        // This checks whether this one message mentions the current user. getLatestText instead
        // asks whether the group conversation, keyed by message.getTo(), holds any such mention.
        if (message.getChatType() == EMMessage.ChatType.GroupChat && EaseAtMessageHelper.get().isAtMeMsg(message)) {
            result = "[有人@我]" + result;
        }
        return result;
    }

    private String formatDigest(EMMessage message) {
        String ticker = EaseCommonUtils.getMessageDigest(message, application);
        if(message.getType() == EMMessage.Type.TXT){
            // Only text messages are changed. A bracketed token with 3 to 10 characters inside
            // becomes [表情], so "hi [微笑呀]" turns into "hi [表情]", while "[ok]" has only 2 characters
            // and is kept. The dot is greedy, so "[a] [b]" matches as one 5-character token and
            // collapses into a single [表情].
            ticker = ticker.replaceAll("\\[.{3,10}\\]", "[表情]");
        }
        // 新消息预览的名字
        return EaseHelper.getSenderName(message) + ": " + ticker;
    }

    /**
     * Bar 上滚动显示的文本，也就是弹出的小预览条上的文本
     */
    @Override
    public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
        String result = formatDigest(message);
        // The mention check is per conversation, so the prefix stays while any unread mention
        // remains in the group, even if this message does not mention the user.
        if (message.getChatType() == EMMessage.ChatType.GroupChat && EaseAtMessageHelper.get().hasAtMeMsg(message.getTo())) {
            result = "[有人@我]" + result;
        }
        return result;
    }

    /**
     * statusbar 面板上第一行的文本
     */
    @Override
    public String getTitle(EMMessage message, int messageNum) {
        // 改为 “聊天【3条】”
        if (messageNum > 1) {
            // The counter appears only for two or more messages, so a messageNum of 0 or 1 gives
            // the plain title.
            return "聊天【" + messageNum + "条】";
        }
        return "聊天";
    }

    /**
     * 小图标
     */
    @Override
    public int getSmallIcon(EMMessage message) {
        return R.drawable.notification_notice_head_h;
    }

    /**
     * 大图标
     */
    @Override
    public int getLargeIcon(EMMessage message) {
        return R.drawable.notification_notice_head;
    }

    /**
     * 状态栏通知消息点击后跳转到的 intent
     */
    @Override
    public Intent getLaunchIntent(EMMessage message) {
        String ticker = EaseCommonUtils.getMessageDigest(message, application);
        if(message.getType() == EMMessage.Type.TXT){
            // Here the token length is 2 or 3 characters, not the 3 to 10 used by formatDigest. So
            // "[微笑]" becomes [表情] in the "message" extra, while a 4-character token is kept.
            ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
        }

        Intent returnIntent = new Intent();
        returnIntent.setClass(application, ChatActivity.class);

        returnIntent.setAction("android.intent.action.MAIN");
        returnIntent.addCategory("android.intent.category.LAUNCHER");
        returnIntent.putExtra("type", 1);
        returnIntent.putExtra("message", ticker);
        returnIntent.putExtra("statusbar", true);
        // The intent is built against the application context rather than an Activity. Android
        // requires FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            // 群聊消息，点击进入群聊界面
            returnIntent.putExtra("uid", message.getTo());
            // chatType 2 marks a group, and chatType 1 marks a single chat below. The uid is the
            // group id for groups and the sender's username for single chats.
            returnIntent.putExtra("chatType", 2);

            WhistleUtils.attachConversationInfo(message.getTo(), returnIntent);
        } else {
            // 单聊消息，点击进入单聊界面
            String name = message.getUserName();
            // If the user is not known locally, the raw username stays as the displayed name.
            UserBean user = WhistleApplication.getInstance().userDataManager.findUser(message.getUserName());
            if (user != null) {
                name = user.getName();
            }
            returnIntent.putExtra("uid", message.getUserName());
            returnIntent.putExtra("name", name);
            returnIntent.putExtra("chatType", 1);

            WhistleUtils.attachConversationInfo(message.getUserName(), returnIntent);
        }

        if (!WhistleApplication.getInstance().isUserReady) {
            // The copy constructor keeps the action, category, flags and every extra, so
            // WelcomeActivity receives the full chat target. Only the component class changes.
            Intent intent = new Intent(returnIntent);
            intent.setClass(application, WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        return returnIntent;
    }

}
