package com.prirarix.whistle.module.chat.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat with one user ("chatType" 1, "uid" their chat name, "name" shown) or a group (2, "uid"
 * the group id): the messages, read as they show, and a bar to send text or an image. In a group
 * an "@" picks a member to mention; the title's right button opens the group's details.
 */
public class ChatActivity extends SwipeBackActivity implements View.OnClickListener, TextWatcher,
        EaseChatRow.MessageListItemClickListener {
    public String chatId;
    int chatType;
    ListView listView;
    EditText input;
    ChatMessageAdapter adapter;
    // The chat names of the members mentioned in the text being written.
    final List<String> atUsers = new ArrayList<>();
    final BroadcastReceiver refreshReceiver = new ChatRefreshReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        chatType = getIntent().getIntExtra("chatType", 1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        chatId = getIntent().getStringExtra("uid");
        String title = getIntent().getStringExtra("name");
        if (chatType == 2) {
            // fetched off the main thread: ChatGroupFetchCallback sets the title
            EMClient.getInstance().groupManager().asyncGetGroupFromServer(chatId, new ChatGroupFetchCallback(this));
            rightView.setOnClickListener(this);
        }
        setIphoneTitle(title);
        listView = (ListView) findViewById(R.id.lv_chat);
        adapter = new ChatMessageAdapter(this);
        listView.setAdapter(adapter);
        input = (EditText) findViewById(R.id.et_chat_input);
        input.addTextChangedListener(this);
        findViewById(R.id.tv_chat_send).setOnClickListener(this);
        findViewById(R.id.tv_chat_image).setOnClickListener(this);
        BroadcastUtils.register(refreshReceiver, "com.prirarix.whistle.converastion_unread_changed",
                "com.prirarix.whistle.chat_message_delete");
        refresh();
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        return chatType == 2 ? generateTextRightView("详情") : null;
    }

    // Shows the conversation's messages, newest at the bottom; shown messages count as read.
    final void refresh() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatId);
        adapter.messages.clear();
        if (conversation != null) {
            adapter.messages.addAll(conversation.getAllMessages());
            if (conversation.getUnreadMsgCount() > 0) {
                conversation.markAllMessagesAsRead();
                BroadcastUtils.send("com.prirarix.whistle.converastion_unread_changed");
            }
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    // Sends the message as the signed-in user, whose profile goes with it for the other side.
    final void send(EMMessage message) {
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
            if (!atUsers.isEmpty()) {
                message.setAttribute(EaseConstant.MESSAGE_ATTR_AT_MSG, TextUtils.join(",", atUsers));
            }
        }
        atUsers.clear();
        message.setAttribute("user_info", WhistleUtils.gson.toJson(application.getCurrentUser()));
        EMClient.getInstance().chatManager().sendMessage(message);
        refresh();
    }

    @Override
    public void onClick(View v) {
        if (v == rightView) {
            Intent intent = new Intent(this, UserGroupDetailActivity.class);
            intent.putExtra("groupId", chatId);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_chat_image) {
            application.imagePickManager.pickImage(this, new ChatImagePickCallback(this));
        } else if (!TextUtils.isEmpty(input.getText().toString().trim())) {
            send(EMMessage.createTxtSendMessage(input.getText().toString(), chatId));
            input.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // An "@" typed in a group chat picks the member to mention.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (chatType == 2 && count == 1 && s.charAt(start) == '@') {
            Intent intent = new Intent(this, PickAtUserActivity.class);
            intent.putExtra("groupId", chatId);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            atUsers.add(data.getStringExtra("username"));
            input.append(data.getStringExtra("name") + EaseConstant.AT_MARK);
        }
    }

    @Override
    public void onUserAvatarClick(String username) {
        UserBean user = application.userDataManager.findUser(username);
        if (user != null) {
            WhistleUtils.showUserInfoCard(this, user);
        }
    }

    // A long press on a group member's head mentions them.
    @Override
    public void onUserAvatarLongClick(String username) {
        UserBean user = application.userDataManager.findUser(username);
        if (chatType == 2 && user != null && !username.equals(EMClient.getInstance().getCurrentUser())) {
            atUsers.add(username);
            input.append("@" + user.getName() + EaseConstant.AT_MARK);
        }
    }

    @Override
    protected void onPause() {
        adapter.stopPlayVoice();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        BroadcastUtils.unregister(refreshReceiver);
        super.onDestroy();
    }
}
