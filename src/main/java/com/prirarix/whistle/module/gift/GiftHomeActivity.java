/*
 * Builds the points-and-gifts home screen as a three-row list (my points, my gifts, gift shop),
 * assembled from parallel arrays into maps that HeadItemAdapter binds by key. Each row holds a
 * GiftHomeBean; showHome writes the fetched score and unread count into those shared beans and
 * refreshes the adapter. After the list is set, the score request is sent and a receiver is
 * registered for unread-count and score-change broadcasts, which onDestroy unregisters.
 */
package com.prirarix.whistle.module.gift;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BasePresenter;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.GiftHomeBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.IphoneTitleBar;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistleui.WhistleIconFont;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftHomeActivity extends SwipeBackActivity implements GiftHomeView {

    private int[] itemLayouts = new int[] { R.layout.item_list_gift_home };
    /**
     * Key i binds to view id i in itemIds; showScore and showTips point at the same txt and tips
     * views as the keys before them.
     */
    String[] itemKeys = new String[] { "icon", "itemTitle", "txt", "tips", "itemClick", "showScore", "showTips" };
    private int[] itemIds = new int[] { R.id.iv_icon, R.id.tv_item_title, R.id.tv_item_txt, R.id.tv_item_tips,
            R.id.rl_item_gift_home, R.id.tv_item_txt, R.id.tv_item_tips };
    List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
    /**
     * titles, icons and clickListeners are aligned by row, and the length of titles sets the row
     * count.
     */
    private final String[] titles = { "我的积分", "我的礼物", "礼品店" };
    private final int[] icons = { R.drawable.icon_score, R.drawable.icon_my_gift, R.drawable.icon_gift_shop };

    /**
     * One bean per row; the same objects sit in the row maps, so updating a bean and notifying the
     * adapter redraws that row.
     */
    List<GiftHomeBean> beans = new ArrayList<GiftHomeBean>();
    private List<View.OnClickListener> clickListeners = new ArrayList<View.OnClickListener>();

    HeadItemAdapter adapter;

    private ListView listView;
    private BroadcastReceiver receiver = new GiftHomeReceiver(this);

    private View.OnClickListener scoreClickListener = new GiftHomeMyScoreClick(this);
    private View.OnClickListener myGiftClickListener = new GiftHomeMyGiftsClick(this);
    private View.OnClickListener shopClickListener = new GiftHomeStoreClick(this);
    private HeadItemAdapter.HeadItemBindListener itemListener = new GiftHomeItemBinder(this);

    @Override
    public BasePresenter initPresenter() {
        return new GiftPresenterBase<GiftHomeView>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIphoneTitle("积分/礼物");
        for (int i = 0; i < titles.length; i++) {
            beans.add(new GiftHomeBean());
        }

        // Added in title order so row i gets its matching listener.
        clickListeners.add(scoreClickListener);
        clickListeners.add(myGiftClickListener);
        clickListeners.add(shopClickListener);
        int padding = DensityUtils.dip2px(this, 16.0F);
        for (int i = 0; i < beans.size(); i++) {
            // 当此列表不是最后一项的时候的项的分割线距左边16dp
            // 如果是最后一项想分割线距左边0dp
            int divider_padding = (i == beans.size() - 1) ? 0 : padding;

            Map<String, Object> map = new HashMap<String, Object>();
            // 为属性iv_icon
            map.put(itemKeys[0], icons[i]);
            // 为属性tv_item_title
            map.put(itemKeys[1], titles[i]);
            // The row's bean goes under both the txt and tips keys.
            map.put(itemKeys[2], beans.get(i));
            map.put(itemKeys[3], beans.get(i));
            map.put(itemKeys[4], clickListeners.get(i));
            // 显示分数
            map.put(itemKeys[5], i == 0);
            // 显示新消息提醒
            map.put(itemKeys[6], false);
            // 为属性divider_padding
            map.put("divider_padding", divider_padding);

            dataList.add(map);
        }

        listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setDivider(null);
        listView.setMotionEventSplittingEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setSelector(R.color.transparent);
        // Keys and ids are indexed by layout resource, here the single row layout.
        Map<Integer, String[]> keys = new HashMap<Integer, String[]>();
        keys.put(itemLayouts[0], itemKeys);
        Map<Integer, int[]> ids = new HashMap<Integer, int[]>();
        ids.put(itemLayouts[0], itemIds);
        adapter = new HeadItemAdapter(this, dataList, itemLayouts, keys, ids, ImageLoaderUtils.defaultOptions);
        adapter.bindListener = itemListener;
        adapter.useDividerPadding = true;
        listView.setAdapter(adapter);
        setContentView(listView);
        GiftPresenterBase<GiftHomeView> p = (GiftPresenterBase) mPresenter;
        // The score request is sent on every create, and its callback receives the presenter.
        WhistleApi.getDefaultInstance().getScore(new GiftHomeCallback(p));
        BroadcastUtils.registerReceiver(receiver, "com.prirarix.whistle.action_gift_unread_count_changed",
                "com.prirarix.whistle.action_my_score_changed");
    }

    @Override
    public final void showHome(GiftHomeBean gifthomeBean) {
        // Row 0 gets the score and row 1 the unread count; no other fields of the fetched bean are
        // copied.
        beans.get(0).setScore(gifthomeBean.getScore());
        beans.get(1).setUnread_count(gifthomeBean.getUnread_count());
        // Tips show on the gifts row only while unread is above zero: 3 shows them and 0 hides
        // them.
        dataList.get(1).put(itemKeys[6], gifthomeBean.getUnread_count() > 0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showNetworkError() {
        ToastUtils2.showNetworkError(application);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        View right = IphoneTitleBar.createIconView(this, WhistleIconFont.Icon.ico_gift_info);
        // Pads the icon 16dp on both sides.
        right.setPadding(DensityUtils.dip2px(this, 16.0F), 0, DensityUtils.dip2px(this, 16.0F), 0);
        right.setOnClickListener(new GiftHomeIntroClick(this));
        return right;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Always unregistered, to match the unconditional registration in onCreate.
        BroadcastUtils.unregisterReceiver(receiver);
    }
}
