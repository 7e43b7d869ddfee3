package com.prirarix.whistle.module.contact.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.manager.NoticeCacheManager;
import com.prirarix.whistle.common.utils.CheckBtnResID;
import com.prirarix.whistle.module.input.ContentInputActivity;
import com.prirarix.whistle.module.notice.view.SelectedUserActivity;

import org.junit.Test;


public class SelectUsersTest extends WhistleTestCase {

    static void clickRow(SelectUserActivity select, int position, int id) {
        ListView list = select.findViewById(R.id.lv_select_user);
        select.adapter.getView(position, null, list).findViewById(id).performClick();
        idle();
    }

    @Test
    public void usersOrgsFiltersAndSelectedList() throws Exception {
        signIn("t1001", "123456");
        SelectUserActivity select = start(SelectUserActivity.class,
                new Intent(app, SelectUserActivity.class).putExtra("JUMP_TO_SELECT_USER", 4)).get();
        waitFor("top level", () -> select.items.size() == 2);
        assertEquals("班委|启明实验学校|", ContactsTest.names(select.items, "name"));
        // typed search, changed once: only the new text's matches
        select.searchFragment.searchInput.setText("lisi");
        later(1000);
        waitFor("lisi", () -> "李四|".equals(ContactsTest.names(select.searchFragment.searchItems, "name")));
        select.searchFragment.searchInput.setText("王");
        later(1000);
        waitFor("王", () -> "王老师|王五|".equals(ContactsTest.names(select.searchFragment.searchItems, "name")));
        select.searchFragment.searchInput.setText("");
        clickRow(select, 0, R.id.cb_item);
        clickRow(select, 1, R.id.ll_item);
        waitFor("school level", () -> "1".equals(select.orgId) && select.items.size() == 3);
        clickRow(select, 2, R.id.cb_item);
        clickRow(select, 1, R.id.ll_item);
        waitFor("class level", () -> "3".equals(select.orgId) && select.items.size() == 5);
        clickRow(select, 2, R.id.cb_item);
        select.onBackPressed();
        waitFor("back to the school", () -> "1".equals(select.orgId) && select.items.size() == 3);
        assertEquals(CheckBtnResID.CHECKED.getResId(), select.items.get(2).get("check"));
        assertEquals("已选择(3)", select.selectedText.getText().toString());

        // a filter: teachers only
        click(select, R.id.tv_select_user_filter);
        SelectFilterActivity filter = start(SelectFilterActivity.class, nextStarted(select)).get();
        waitFor("filters", () -> filter.items.size() == 2);
        ListView filters = filter.findViewById(R.id.lv_list);
        ViewGroup identities = (ViewGroup) filter.adapter.getView(0, null, filters).findViewById(R.id.fl_filter_item_list);
        identities.getChildAt(0).performClick();
        titleButton(filter, R.id.title_right_panel).performClick();
        idle();
        assertEquals("老师", NoticeCacheManager.getInstance().getFilterMap().get("0").get(0).getName());

        // the selected list: 张三 unchecked there leaves the choice
        click(select, R.id.tv_select_user_selected);
        Intent request = nextStarted(select);
        SelectedUserActivity selected = start(SelectedUserActivity.class, request).get();
        ListView rows = selected.findViewById(R.id.lv_list);
        ListAdapter chosen = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        assertEquals(3, chosen.getCount());
        chosen.getView(2, null, rows).findViewById(R.id.ll_item).performClick();
        selected.finish();
        shadowOf(select).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        assertEquals("已选择(2)", select.selectedText.getText().toString());

        titleButton(select, R.id.title_right_panel).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("{\"custom\":[\"g1\"],\"org\":[\"4\"],\"user\":[]}", NoticeCacheManager.getInstance().getReceiverJson());
    }

    @Test
    public void customGroupChangedOnServer() throws Exception {
        signIn("t1001", "123456");
        CustomOrgListActivity list = start(CustomOrgListActivity.class, new Intent(app, CustomOrgListActivity.class)).get();
        waitFor("groups", () -> list.items.size() == 1);
        ((ListView) list.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
        NoticeGroupListActivity members = start(NoticeGroupListActivity.class, nextStarted(list)).get();
        waitFor("members", () -> members.members.size() == 2);
        assertEquals("张三|李四|", ContactsTest.names(members.members, "name"));

        // add the class 初一(2)班 through the receiver picker
        click(members, R.id.tv_notice_group_add);
        Intent request = nextStarted(members);
        assertEquals(3, request.getIntExtra("JUMP_TO_SELECT_USER", 0));
        SelectUserActivity select = start(SelectUserActivity.class, request).get();
        waitFor("top level", () -> select.items.size() == 2);
        clickRow(select, 1, R.id.ll_item);
        waitFor("school level", () -> "1".equals(select.orgId) && select.items.size() == 3);
        clickRow(select, 2, R.id.cb_item);
        titleButton(select, R.id.title_right_panel).performClick();
        idle();
        shadowOf(members).receiveResult(request, Activity.RESULT_OK, null);
        waitFor("three members", () -> members.members.size() == 3);
        assertEquals("[\"4\"]", server.data.find("groups", "group_id", "g1").get("org").toString());
        assertFalse(NoticeCacheManager.hasSelectedReceivers());

        // rename
        click(members, R.id.tv_notice_group_rename);
        request = nextStarted(members);
        ContentInputActivity input = start(ContentInputActivity.class, request).get();
        ((TextView) input.findViewById(R.id.inputEt)).setText("班干部");
        titleButton(input, R.id.title_right_panel).performClick();
        idle();
        waitFor("renamed", () -> input.isFinishing());
        assertEquals("班干部", server.data.find("groups", "group_id", "g1").get("group_name").getAsString());
        shadowOf(members).receiveResult(request, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("班干部", members.groupName);

        // edit mode: check 李四 and delete him; the screen closes
        titleButton(members, R.id.title_right_panel).performClick();
        idle();
        ListView rows = members.findViewById(R.id.lv_notice_group);
        ((CheckBox) members.adapter.getView(2, null, rows).findViewById(R.id.cb_item_org_tree)).setChecked(true);
        click(members, R.id.tv_notice_group_add);
        waitFor("member removed", () -> members.isFinishing());
        assertEquals("[\"2001\"]", server.data.find("groups", "group_id", "g1").get("user").toString());

        // delete the group
        ((ListView) list.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
        NoticeGroupListActivity again = start(NoticeGroupListActivity.class, nextStarted(list)).get();
        click(again, R.id.tv_notice_group_delete);
        waitFor("group deleted", () -> again.isFinishing());
        assertEquals(null, server.data.find("groups", "group_id", "g1"));
    }
}
