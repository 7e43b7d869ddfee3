package com.prirarix.whistle.module.mainpage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The main page's more menu, rows and the user's own menu open their screens. */
public class MainMenuTest extends WhistleTestCase {

    static String opened(Activity from) {
        Intent next = nextStarted(from);
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName();
    }

    /** Opens the more menu and taps one of its entries; returns the screen it opened. */
    static String more(MainActivity main, MainPageFragment page, int entry) {
        click(main, R.id.main_title_right_panel);
        assertTrue(page.morePopup.isShowing());
        page.morePopup.getContentView().findViewById(entry).performClick();
        idle();
        assertFalse(page.morePopup.isShowing());
        return opened(main);
    }

    /** The view of the main list's row holding key, as the list shows it. */
    static View row(MainPageFragment page, String key) {
        for (int i = 0; i < page.displayList.size(); i++) {
            if (page.displayList.get(i).containsKey(key)) {
                return page.mainAdapter.getView(i, null, (ViewGroup) page.getView());
            }
        }
        return null;
    }

    @Test
    public void moreMenuAndRowsReachTheirScreens() throws Exception {
        signIn("t1001", "123456");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class)).get();
        MainPageFragment page = (MainPageFragment) main.fragments[0];
        shadowOf(app).clearNextStartedActivities();
        waitFor("the rows", () -> !page.cardItems.isEmpty());

        assertEquals(".module.notice.view.NoticePublishActivity", more(main, page, R.id.ll_send_notice));
        assertEquals(".module.qrcode.view.QRDecodeActivity", more(main, page, R.id.ll_start_qrdecode));
        assertEquals(".module.contact.view.ContactsActivity", more(main, page, R.id.ll_start_contacts));
        click(main, R.id.main_title_right_panel);
        page.morePopup.getContentView().findViewById(R.id.ll_start_chat).performClick();
        assertEquals(1, nextStarted(main).getIntExtra("start_for", 0));

        row(page, "click").findViewById(R.id.ll_item_main_app_store).performClick();
        assertEquals(".module.appcenter.view.AppCenterActivity", opened(main));

        // The recommended apps' menu hides them until there is a new one.
        row(page, "recommendList").findViewById(R.id.iv_recommend_app_menu).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_card_menu_hide).performClick();
        idle();
        assertNull(row(page, "recommendList"));

        // The last tab lists the user's menu in the order the school's config gives.
        ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(3).performClick();
        ViewGroup mine = main.findViewById(R.id.ll_main_mine);
        List<String> screens = new ArrayList<>();
        for (int i = 0; i < mine.getChildCount(); i++) {
            mine.getChildAt(i).performClick();
            idle();
            screens.add(((TextView) mine.getChildAt(i)).getText() + ":" + opened(main));
        }
        assertEquals("[个人资料:.module.myinfo.view.UserInfoEditActivity, 通讯录:.module.contact.view.ContactsActivity, "
                + "我的校园卡:.module.my_card.MyCardActivity, 积分/礼物:.module.gift.GiftHomeActivity, "
                + "账号安全:.module.setting.view.AccountSafeActivity, 关于:.module.setting.view.AboutActivity, "
                + "问题反馈:android.intent.action.CHOOSER, "
                + "设置:.module.setting.view.SettingActivity]", screens.toString());
        // Feedback is written in an app of the person's choice, with who writes it.
        later(600);
        clickText(main, "问题反馈");
        Intent feedback = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(feedback.getStringExtra(Intent.EXTRA_TEXT).contains("\"name\":\"王老师\""));
    }

    @Test
    public void sendNoticeEntryFollowsTheAuthorityTheServerGives() throws Exception {
        signIn("s2001", "123456");
        assertTrue(app.canSendNotice);
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class)).get();
        MainPageFragment page = (MainPageFragment) main.fragments[0];
        // The user's authority is asked for a moment after the page shows.
        later(2000);
        waitFor("the authority", () -> !app.canSendNotice);
        click(main, R.id.main_title_right_panel);
        assertEquals(View.GONE, page.morePopup.getContentView().findViewById(R.id.ll_send_notice).getVisibility());
    }
}
