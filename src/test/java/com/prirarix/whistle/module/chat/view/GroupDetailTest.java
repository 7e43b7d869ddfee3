package com.prirarix.whistle.module.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.contact.view.ContactsActivity;
import com.prirarix.whistle.module.contact.view.ContactsTest;
import com.prirarix.whistle.module.input.ContentInputActivity;

import org.junit.Test;

public class GroupDetailTest extends WhistleTestCase {

    @Test
    public void membersRejectAndRename() throws Exception {
        // 张三 writes to 班委 (g1), a group that the school server holds: 王老师 (its owner), 张三 and 李四
        ChatTest.chatAs("2001_qiming.test", "e2001");
        EMMessage hello = EMMessage.createTxtSendMessage("交作业", "g1");
        hello.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(hello);
        EMClient.getInstance().logout(false);
        signIn("t1001", "123456");
        waitFor("unread group message", () -> badge() == 1);

        ContactsActivity contacts = start(ContactsActivity.class, new Intent(app, ContactsActivity.class)).get();
        waitFor("group row", () -> ChatTest.contactRow(contacts, "班委") != null);
        ChatTest.contactRow(contacts, "班委").findViewById(R.id.ll_item).performClick();
        Intent opened = nextStarted(contacts);
        UserGroupDetailActivity detail = start(UserGroupDetailActivity.class, opened).get();
        waitFor("members", () -> detail.items.size() == 3);
        assertEquals("王老师|张三|李四|", ContactsTest.names(detail.items, "name"));
        assertEquals("群聊(3)", ((TextView) detail.findViewById(R.id.ivTitleName)).getText().toString());
        assertEquals("全体成员(3)", detail.allMemberText.getText().toString());

        // rejecting its messages takes them off the badge
        ((CompoundButton) detail.findViewById(R.id.cb_group_reject)).setChecked(true);
        assertTrue(app.imSettingManager.isGroupRejected("g1"));
        waitFor("badge without the group", () -> badge() == 0);

        // rename on the school server
        click(detail, R.id.tv_group_name);
        Intent request = nextStarted(detail);
        ContentInputActivity input = start(ContentInputActivity.class, request).get();
        ((TextView) input.findViewById(R.id.inputEt)).setText("班委会");
        titleButton(input, R.id.title_right_panel).performClick();
        waitFor("renamed", input::isFinishing);
        shadowOf(detail).receiveResult(request, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("班委会", detail.nameText.getText().toString());
        assertEquals(13, shadowOf(detail).getResultCode());
        assertEquals("班委会", server.data.find("groups", "group_id", "g1").get("group_name").getAsString());

        // the contacts' row, the detail opened again and its chat show the new name
        shadowOf(contacts).receiveResult(opened, 13, null);
        waitFor("renamed row", () -> ChatTest.contactRow(contacts, "班委会") != null);
        UserGroupDetailActivity again = start(UserGroupDetailActivity.class, opened).get();
        assertEquals("班委会", again.nameText.getText().toString());
        click(again, R.id.tv_group_chat);
        ChatActivity chat = start(ChatActivity.class, nextStarted(again)).get();
        waitFor("the chat's title", () -> "班委会".equals(((TextView) chat.findViewById(R.id.ivTitleName)).getText().toString()));

        // all members
        click(detail, R.id.tv_group_all_member);
        UserGroupMemberListActivity list = start(UserGroupMemberListActivity.class, nextStarted(detail)).get();
        assertEquals("王老师|张三|李四|", ContactsTest.names(list.items, "name"));
    }
}
