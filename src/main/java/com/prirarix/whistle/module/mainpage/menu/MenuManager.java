/*
 * Builds the menu items of the "mine" page and decides which of them to show. init stores the
 * activity and fills a map from tag to item, each with an icon, a title and a throttled click
 * listener. getVisibleItems then reads the module list from the cloud config and looks up each tag
 * in that map. init must run before getVisibleItems, because the map starts empty. Both the map
 * and the visible list are static and shared by every caller.
 */
package com.prirarix.whistle.module.mainpage.menu;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AppConfigBean;
import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.module.contact.view.ContactsActivity;
import com.prirarix.whistle.module.gift.GiftHomeActivity;
import com.prirarix.whistle.module.my_card.MyCardActivity;
import com.prirarix.whistle.module.myinfo.view.UserInfoEditActivity;
import com.prirarix.whistle.module.setting.view.AboutActivity;
import com.prirarix.whistle.module.setting.view.AccountSafeActivity;
import com.prirarix.whistle.module.setting.view.SettingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的页面菜单项定制入口
 * <p/>
 * 调用 {@link #init(Activity)} 方法进行初始化,
 * 然后使用 {@link #getVisibleItems()} 方法获取要显示的菜单项列表 ({@link MenuItem}).
 * 菜单项及其顺序由云端配置决定, 没有配置时使用默认列表.
 */
public final class MenuManager {

    /**
     * 默认显示的功能列表
     */
    public static String[] defaultModules = {
            "userInfo", "contacts", "about", "feedback", "setting"
    };

    /**
     * This field is shared with FeedbackClickListener, which opens feedback from this activity. It
     * is replaced on each init call.
     */
    static Activity activity;

    // 所有定制的 item
    private static Map<String, MenuItem> itemMap = new HashMap<>();
    // 确定要显示的 item
    private static List<MenuItem> visibleItems = new ArrayList<>();

    private MenuManager() {
    }

    public static MenuManager init(Activity activity) {
        MenuManager.activity = activity;
        // Each init call puts the same tags again. A later call therefore overwrites the earlier
        // items and their listeners with ones bound to the new activity.
        itemMap.put("userInfo", createItem(R.drawable.icon_mine_user_info,
                "个人资料", "", new ActivityLauncher<>(activity, UserInfoEditActivity.class, "050")));
        itemMap.put("contacts", createItem(R.drawable.icon_mine_contacts,
                "通讯录", "", new ActivityLauncher<>(activity, ContactsActivity.class, "113")));
        itemMap.put("about", createItem(R.drawable.icon_mine_about,
                "关于", "", new ActivityLauncher<>(activity, AboutActivity.class, "052")));
        itemMap.put("setting", createItem(R.drawable.icon_mine_setting,
                "设置", "", new ActivityLauncher<>(activity, SettingActivity.class, "053")));
        itemMap.put("schoolCard", createItem(R.drawable.icon_mine_card,
                "我的校园卡", "", new ActivityLauncher<>(activity, MyCardActivity.class, "054")));
        itemMap.put("accountSafe", createItem(R.drawable.icon_mine_account_safe,
                "账号安全", "", new ActivityLauncher<>(activity, AccountSafeActivity.class, "051")));
        // The empty stat code makes ActivityLauncher skip event counting for this item.
        itemMap.put("score", createItem(R.drawable.icon_mine_gift,
                "积分/礼物", "gift", new ActivityLauncher<>(activity, GiftHomeActivity.class, "")));
        itemMap.put("feedback", createItem(R.drawable.icon_mine_feedback,
                "问题反馈", "feedback", new FeedbackClickListener()));
        return new MenuManager();
    }

    /**
     * 返回最新的可显示的菜单项列表
     */
    public static List<MenuItem> getVisibleItems() {
        WhistleApplication application = WhistleApplication.getInstance();
        CloudConfig cloudConfig = application.cloudConfig;
        AppConfigBean bean = cloudConfig.getApp_cfg();
        List<String> itemTags = null;
        // The method falls back to defaultModules when there is no app config, no module array, or
        // an empty one. For example, an empty array yields the five defaults.
        if (bean != null && bean.getModule_array() != null) {
            itemTags = bean.getModule_array();
            if (itemTags.isEmpty()) {
                itemTags = Arrays.asList(defaultModules);
            }
        }

        if (itemTags == null) {
            itemTags = Arrays.asList(defaultModules);
        }

        // The same list object is cleared and refilled on each call, so a list returned earlier
        // changes as well.
        visibleItems.clear();

        for (String item : itemTags) {
            // "score" is dropped unless the cloud config reports scores as open. All other tags
            // are added in config order.
            if ("score".equals(item) && !cloudConfig.isScoresOpen()) { // 积分模块云控关闭
                continue;
            }
            visibleItems.add(itemMap.get(item));
        }
        return visibleItems;
    }

    /**
     * position is left at its default of 0 here.
     */
    private static MenuItem createItem(int iconRes, String title, String tag, ThrottledClickListener listener) {
        MenuItem item = new MenuItem();
        item.iconRes = iconRes;
        item.title = title;
        item.listener = listener;
        item.tag = tag;
        return item;
    }

    /**
     * 启动一个界面, 并进行事件统计
     */
    private static final class ActivityLauncher<T extends Activity> extends ThrottledClickListener {
        private Activity activity;
        private Class<T> targetActivity;
        private String statCode;

        ActivityLauncher(Activity activity, Class<T> activityClass, String statCode) {
            this.activity = activity;
            this.targetActivity = activityClass;
            this.statCode = statCode;
        }

        @Override
        public final void onThrottledClick(View view) {
            // Event counting happens only after the activity is started, and only when a stat code
            // is set.
            activity.startActivity(new Intent(activity, targetActivity));
            if (!TextUtils.isEmpty(statCode)) {
                EventReporter.countEventWithParams(activity, statCode, EventReporter.domainParams());
            }
        }
    }
}
