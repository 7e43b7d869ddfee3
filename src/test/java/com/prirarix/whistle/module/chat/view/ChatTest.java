package com.prirarix.whistle.module.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.module.contact.view.ContactsActivity;
import com.prirarix.whistle.module.preview.view.EaseShowBigImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ChatTest extends WhistleTestCase {

    /** Signs the chat service in as another user, as that user's own device would. */
    static void chatAs(String user, String password) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        EMClient.getInstance().login(user, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onError(int code, String error) {
                done.countDown();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        done.await(5, TimeUnit.SECONDS);
    }

    File file(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The row of the contacts' list that shows this name, null while there is none. */
    static View contactRow(ContactsActivity contacts, String name) {
        ListView list = contacts.findViewById(R.id.lv_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(R.id.tv_item_name);
            if (text != null && name.equals(text.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    View row(ChatActivity chat, int position) {
        return chat.adapter.getView(position, null, chat.listView);
    }

    static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString();
    }

    static void longPress(View row, int item) {
        row.findViewById(R.id.bubble).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        idle();
    }

    @Test
    public void oneToOneChat() throws Exception {
        File voice = file("voice.amr");
        File photo = file("photo.png");
        // 张三's phone knows 王老师's profile, as a notice or her card brings it
        signIn("s2001", "123456");
        assertTrue(reply(callback -> WhistleApi.getDefaultInstance().getUserInfo("1001", callback)).isOk());
        // 王老师 (chat id 1001_qiming.test) writes from her phone while his is offline
        EMClient.getInstance().logout(false);
        chatAs("1001_qiming.test", "e1001");
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好张三", "2001_qiming.test"));
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createVoiceSendMessage(voice.getPath(), 3, "2001_qiming.test"));
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createImageSendMessage(photo.getPath(), "2001_qiming.test"));
        EMClient.getInstance().logout(false);
        chatAs("2001_qiming.test", "e2001");
        waitFor("messages of 王老师", () -> EMClient.getInstance().chatManager().getConversation("1001_qiming.test") != null
                && EMClient.getInstance().chatManager().getConversation("1001_qiming.test").getUnreadMsgCount() == 3);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("1001_qiming.test");
        waitFor("badge of three", () -> badge() == 3);
        // The chat notification makes no sound and no vibration, as the app's settings provider answers.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = notifications.getNotificationChannel(
                shadowOf(notifications).getAllNotifications().get(0).getChannelId());
        assertNull(channel.getSound());
        assertFalse(channel.shouldVibrate());

        // the notification, the chat it opens and its rows name the sender
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("王老师: [图片]", shadowOf(notification).getContentText().toString());
        ChatActivity chat = start(ChatActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).get();
        assertEquals("王老师", ((TextView) chat.findViewById(R.id.ivTitleName)).getText().toString());
        assertEquals(0, conversation.getUnreadMsgCount());
        waitFor("badge cleared", () -> badge() == 0);
        assertEquals(3, chat.adapter.getCount());
        assertEquals("你好张三", text(row(chat, 0)));
        assertEquals("王老师", ((TextView) row(chat, 0).findViewById(R.id.tv_userid)).getText().toString());

        // voice: a click plays it, the next one stops it
        String voicePath = ((EMVoiceMessageBody) chat.adapter.getItem(1).getBody()).getLocalUrl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voicePath), new ShadowMediaPlayer.MediaInfo(3000, 0));
        row(chat, 1).findViewById(R.id.bubble).performClick();
        assertTrue(text(row(chat, 1)).endsWith("播放中"));
        row(chat, 1).findViewById(R.id.bubble).performClick();
        assertEquals("3″", text(row(chat, 1)));
        // its menu item names the switch to the earpiece; the toast tells it was made
        row(chat, 1).findViewById(R.id.bubble).performLongClick();
        TextView earpiece = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_voice_model_change_tv);
        assertEquals("切换为听筒播放", earpiece.getText().toString());
        earpiece.performClick();
        assertEquals("已切换为听筒播放", ShadowToast.getTextOfLatestToast());

        // the received image: its thumbnail, then the image itself, read
        View image = row(chat, 2);
        waitFor("thumbnail", () -> ((ImageView) image.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        image.findViewById(R.id.bubble).performClick();
        Intent big = nextStarted(chat);
        assertEquals(photo.getPath(), big.getStringExtra("remotepath"));
        start(EaseShowBigImageActivity.class, big);
        assertTrue(chat.adapter.getItem(2).isAcked());

        // copy, then delete the text
        longPress(row(chat, 0), R.id.popup_copy);
        assertEquals("你好张三", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        longPress(row(chat, 0), R.id.popup_delete);
        assertEquals(2, chat.adapter.getCount());

        // send a text and an image
        chat.input.setText("收到");
        click(chat, R.id.tv_chat_send);
        assertEquals("收到", text(row(chat, 2)));
        assertEquals(EMMessage.Status.SUCCESS, chat.adapter.getItem(2).status());
        click(chat, R.id.tv_chat_image);
        assertEquals("com.prirarix.whistle.module.album.view.SelectPhotoActivity", nextStarted(chat).getComponent().getClassName());
        app.imagePickManager.returnImage(photo.getPath());
        idle();
        assertEquals(4, chat.adapter.getCount());
        EMMessage sent = chat.adapter.getItem(3);
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        row(chat, 3).findViewById(R.id.bubble).performClick();
        assertEquals(Uri.fromFile(photo), nextStarted(chat).getParcelableExtra("uri"));
    }

    @Test
    public void groupChatMentionsAMember() throws Exception {
        // 张三 writes to 班委 (g1), a group that the school server holds: 王老师, 张三 and 李四
        chatAs("2001_qiming.test", "e2001");
        EMMessage hello = EMMessage.createTxtSendMessage("大家好", "g1");
        hello.setChatType(EMMessage.ChatType.GroupChat);
        hello.setAttribute("user_info", "{\"user_id\":\"2001\",\"name\":\"张三\"}");
        EMClient.getInstance().chatManager().sendMessage(hello);
        EMClient.getInstance().logout(false);
        signIn("t1001", "123456");
        waitFor("group message", () -> EMClient.getInstance().chatManager().getConversation("g1") != null);

        // the chat button of the group's row in the contacts
        ContactsActivity contacts = start(ContactsActivity.class, new Intent(app, ContactsActivity.class)).get();
        waitFor("group row", () -> contactRow(contacts, "班委") != null);
        contactRow(contacts, "班委").findViewById(R.id.iv_item_right).performClick();
        ChatActivity chat = start(ChatActivity.class, nextStarted(contacts)).get();
        assertEquals("班委", ((TextView) chat.findViewById(R.id.ivTitleName)).getText().toString());
        assertEquals("大家好", text(row(chat, 0)));
        assertEquals("张三", ((TextView) row(chat, 0).findViewById(R.id.tv_userid)).getText().toString());

        chat.input.setText("@");
        Intent request = nextStarted(chat);
        PickAtUserActivity pick = start(PickAtUserActivity.class, request).get();
        waitFor("members", () -> pick.userItems.size() == 2);
        assertEquals("李四", pick.users.get(0).getName());
        assertEquals("张三", pick.users.get(1).getName());
        assertEquals("[L, Z]", pick.sections.toString());
        ((android.widget.ListView) pick.findViewById(R.id.lv_pick_at_users)).performItemClick(null, 0, 0);
        shadowOf(chat).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        chat.input.append("请收作业");
        click(chat, R.id.tv_chat_send);
        EMMessage sent = chat.adapter.getItem(1);
        assertEquals("@李四\u2005请收作业", text(row(chat, 1)));
        assertEquals("2002_qiming.test", sent.getStringAttribute("em_at_list"));
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
    }
}
