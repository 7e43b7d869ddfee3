package com.prirarix.whistle.module.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.contact.view.ContactsActivity;
import com.prirarix.whistle.module.contact.view.ContactsTest;
import com.prirarix.whistle.module.input.ContentInputActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GroupDetailTest extends WhistleTestCase {

    @Test
    public void membersRenameRejectAndRemoval() throws Exception {
        // 张三's group, which the school server keeps as a group of 王老师's too
        ChatTest.chatAs("s2001", "e2001");
        EMGroup group = EMClient.getInstance().groupManager().createGroup("班委群", new String[]{"t1001", "s2002"});
        EMMessage hello = EMMessage.createTxtSendMessage("交作业", group.getGroupId());
        hello.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(hello);
        EMClient.getInstance().logout(false);
        server.data.root.getAsJsonArray("groups").add(JsonParser.parseString("{\"group_id\":\"" + group.getGroupId()
                + "\",\"group_name\":\"班委群\",\"owner\":\"1001\",\"user\":[\"2001\",\"2002\"],\"org\":[]}"));
        signIn("t1001", "123456");
        waitFor("unread group message", () -> badge() == 1);

        ContactsActivity contacts = start(ContactsActivity.class, new Intent(app, ContactsActivity.class)).get();
        waitFor("group row", () -> ChatTest.contactRow(contacts, "班委群") != null);
        ChatTest.contactRow(contacts, "班委群").findViewById(R.id.ll_item).performClick();
        UserGroupDetailActivity detail = start(UserGroupDetailActivity.class, nextStarted(contacts)).get();
        waitFor("members", () -> detail.items.size() == 3);
        assertEquals("王老师|张三|李四|", ContactsTest.names(detail.items, "name"));
        assertEquals("群聊(3)", ((TextView) detail.findViewById(R.id.ivTitleName)).getText().toString());
        assertEquals("全体成员(3)", detail.allMemberText.getText().toString());

        // rejecting its messages takes them off the badge
        ((CompoundButton) detail.findViewById(R.id.cb_group_reject)).setChecked(true);
        assertTrue(app.imSettingManager.isGroupRejected(group.getGroupId()));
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
        assertEquals("班委会", server.data.find("groups", "group_id", group.getGroupId()).get("group_name").getAsString());

        // all members, then 张三 removes 王老师: both screens close
        click(detail, R.id.tv_group_all_member);
        UserGroupMemberListActivity list = start(UserGroupMemberListActivity.class, nextStarted(detail)).get();
        assertEquals("王老师|张三|李四|", ContactsTest.names(list.items, "name"));
        EMClient.getInstance().logout(false);
        ChatTest.chatAs("s2001", "e2001");
        EMClient.getInstance().groupManager().removeUserFromGroup(group.getGroupId(), "t1001");
        EMClient.getInstance().logout(false);
        ChatTest.chatAs("t1001", "e1001");
        waitFor("screens closed", () -> detail.isFinishing() && list.isFinishing());
        assertEquals("您已被移出群组“班委群”", ShadowToast.getTextOfLatestToast());
    }
}
