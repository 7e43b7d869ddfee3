package com.prirarix.whistle.module.contact.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.chat.view.ChatActivity;
import com.prirarix.whistle.module.mainpage.view.MainActivity;
import com.prirarix.whistle.module.preview.view.HeadPreviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

public class ContactsTest extends WhistleTestCase {

    /** The values of key in the rows, each followed by "|". */
    public static String names(List<Map<String, Object>> items, String key) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> item : items) {
            b.append(item.get(key)).append('|');
        }
        return b.toString();
    }

    /** Clicks the view id in the row at position, as the adapter draws it. */
    static void clickRow(BaseAdapter adapter, ViewGroup list, int position, int id) {
        adapter.getView(position, null, list).findViewById(id).performClick();
        idle();
    }

    static OrgTreeFragment level(ContactsFragment contacts, int depth) throws Exception {
        waitFor("level " + depth, () -> contacts.fragments.size() == depth + 1
                && ((OrgTreeFragment) contacts.fragments.get(depth)).items.size() > 0);
        return (OrgTreeFragment) contacts.fragments.get(depth);
    }

    @Test
    public void orgTreeCardAndClasses() throws Exception {
        signIn("t1002", "123456");
        // the main screen's 通讯录 tab, tapped as a person taps: in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity activity = start(MainActivity.class, new Intent(app, MainActivity.class)).get();
        ((ViewGroup) activity.findViewById(R.id.main_tab_layout)).getChildAt(2).performClick();
        idle();
        ContactsFragment contacts = (ContactsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        ContactListFragment root = (ContactListFragment) contacts.fragments.get(0);
        ListView rootList = root.getView().findViewById(R.id.lv_list);
        waitFor("org tree and classes", () -> root.items.size() == 4);
        // t1002 teaches two classes: one "my classes" row under the school
        assertEquals("启明实验学校|null|我的班级|", names(root.items.subList(1, 4), "name"));

        clickRow(root.adapter, rootList, 1, R.id.ll_item);
        OrgTreeFragment school = level(contacts, 1);
        assertEquals("教务处|初一(1)班|初一(2)班|", names(school.items, "name"));
        clickRow(school.adapter, school.listView, 1, R.id.ll_item);
        OrgTreeFragment class1 = level(contacts, 2);
        assertEquals("王老师|李老师|张三|李四|张三家长|", names(class1.items, "name"));
        assertEquals(3, contacts.crumbBarContent.getChildCount());

        // 张三's card: dial his phone, open a chat with him
        clickRow(class1.adapter, class1.listView, 2, R.id.ll_item);
        AlertDialog card = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("张三", ((TextView) card.findViewById(R.id.card_personal_name)).getText().toString());
        card.findViewById(R.id.card_personal_head).performClick();
        start(HeadPreviewActivity.class, nextStarted(activity));
        ViewGroup contactRows = card.findViewById(R.id.card_personal_info_panel);
        contactRows.getChildAt(0).findViewById(R.id.btn_function).performClick();
        PopupWindow calls = shadowOf(app).getLatestPopupWindow();
        ViewGroup numbers = calls.getContentView().findViewById(R.id.ll_call_popup_list_content);
        numbers.getChildAt(0).performClick();
        Intent dial = nextStarted(activity);
        assertEquals("tel:13900000001", dial.getDataString());

        clickRow(class1.adapter, class1.listView, 2, R.id.ll_item);
        card = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        card.findViewById(R.id.btn_card_personal_info_msg).performClick();
        idle();
        Intent chat = nextStarted(activity);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2001_qiming.test", chat.getStringExtra("uid"));

        // one's own card (李老师 is t1002) offers editing instead of a message
        clickRow(class1.adapter, class1.listView, 1, R.id.ll_item);
        card = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(View.GONE, card.findViewById(R.id.btn_card_personal_info_msg).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_personal_info_edit_info_panel).getVisibility());

        // the school's crumb goes back one level, back to the top
        contacts.crumbViews.get(1).performClick();
        idle();
        assertEquals(2, contacts.fragments.size());
        assertEquals(2, contacts.crumbBarContent.getChildCount());
        activity.onBackPressed();
        idle();
        assertEquals(1, contacts.fragments.size());
        assertEquals(View.GONE, contacts.crumbBarScroll.getVisibility());

        // my classes, then one class's members by kind
        clickRow(root.adapter, rootList, 3, R.id.ll_item);
        ClassListActivity classes = start(ClassListActivity.class, nextStarted(activity)).get();
        assertEquals("初一(1)班|初一(2)班|", names(classes.items, "name"));
        ((ListView) classes.findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
        ClassListActivity members = start(ClassListActivity.class, nextStarted(classes)).get();
        waitFor("members", () -> members.items.size() > 0);
        assertEquals("老师|学生|", names(members.items, "title").replace("null|", ""));
        assertEquals("李老师|王五|赵六|", names(members.items, "name").replace("null|", ""));
    }
}
