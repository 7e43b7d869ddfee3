/*
 * Shows the gift store as a refreshable list, with a header holding the current score and rows
 * that each lay out three gifts side by side. GiftStorePresenter drives the screen through the
 * GiftStoreView callbacks: it hands over the gift list and the score, and reports the loading,
 * success, no-more, empty and failure states. showGifts edits the gifts list in place, and a
 * data-set notification then redraws the rows. A receiver for the send-gift-succeeded broadcast is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.prirarix.whistle.module.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BasePresenter;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.GiftList;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.ListItemHolder;
import com.prirarix.whistle.common.widget.SimpleListAdapter;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼品店
 */
public class GiftStoreActivity extends SwipeBackActivity implements GiftStoreView {

    private GiftGridAdapter adapter;
    /**
     * This list is only ever cleared and refilled and is never reassigned, so the list object
     * handed to the adapter stays the same.
     */
    private List<GiftList.GiftBean> gifts = new ArrayList<>();

    private WhistleLoadingView loadingView;
    private FanrRefreshListView listView;
    TextView scoreView;
    /**
     * Created together with the activity, so the same instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new GiftStoreSendReceiver(this);

    @Override
    public BasePresenter initPresenter() {
        return new GiftStorePresenter<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_store);
        setIphoneTitle("礼品店");
        adapter = new GiftGridAdapter(this, gifts);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new GiftStoreRefreshListener(this));
        loadingView.loadingListener = new GiftStoreLoadingRetry(this);

        // 注册赠送成功广播接收器
        BroadcastUtils.register(receiver, "com.prirarix.whistle.action_send_gift_succeed");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregister(receiver);
    }

    @Override
    protected void bindViews() {
        loadingView = (WhistleLoadingView) $(R.id.gift_loading_view);
        // 初始化gridview
        listView = (FanrRefreshListView) $(R.id.lv_gift_store);
        // 当前金币
        View head = LayoutInflater.from(this).inflate(R.layout.header_gift_store, null, false);
        scoreView = (TextView) head.findViewById(R.id.tv_current_score);
        // Added as a list header, so the score scrolls together with the gift rows above the first
        // one.
        listView.addHeaderView(head);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    public final void showGifts(List<GiftList.GiftBean> data) {
        // The list is cleared and refilled rather than replaced, which keeps the object the
        // adapter was given.
        gifts.clear();
        gifts.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showScore(String score) {
        scoreView.setText(score);
        // The text is set first. Integer.valueOf then throws NumberFormatException when the text
        // is not a plain integer, and in that case the int field keeps its old value.
        this.score = Integer.valueOf(score);
    }

    /**
     * Numeric copy of the last score passed to showScore, and 0 until the first call.
     */
    int score;

    @Override
    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setState(3);
    }

    @Override
    public final void onLoadSuccess() {
        loadingView.setVisibility(View.GONE);
        listView.finishLoading();
    }

    @Override
    public final void onNoMoreData() {
        loadingView.setVisibility(View.GONE);
        listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW);
    }

    @Override
    public final void showLoadFailed() {
        // With nothing on screen, the failure takes over the full loading view. With gifts shown,
        // they stay, and the toast appears only when checkNetworkWithToast passes.
        if (gifts.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(4);
        } else {
            if (WhistleUtils.checkNetworkWithToast(this)) {
                showToast("加载失败，请稍后重试！");
            }
            listView.finishLoading();
        }
    }

    @Override
    public final void showRequestError() {
        // Handled the same way as showLoadFailed: the failure state takes over when no gifts are
        // shown, and otherwise the list stays with at most a toast.
        if (gifts.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(4);
        } else {
            if (WhistleUtils.checkNetworkWithToast(this)) {
                showToast("加载失败，请稍后重试！");
            }
            listView.finishLoading();
        }
    }

    @Override
    public final void showEmpty() {
        // Unlike the failure paths, this method does not change the loading view's visibility.
        loadingView.setEmptyImage(R.drawable.icon_app_or_file_empty);
        loadingView.setEmptyText(R.string.empty_gift_list);
        loadingView.setState(0);
    }

    /**
     * 礼品列表gridview适配器
     */
    final class GiftGridAdapter extends SimpleListAdapter {
        final GiftStoreActivity storeActivity = GiftStoreActivity.this;

        public GiftGridAdapter(Context context, List<GiftList.GiftBean> data) {
            super(context, data, R.layout.item_gift_store);
        }

        @Override
        public int getCount() {
            // The count reports rows, not gifts: three gifts per row, rounded up. For example, 7
            // gifts give 7 / 3 + 1 = 3 rows and 6 gifts give 2 rows, while super.getCount() still
            // counts gifts.
            int count = super.getCount();
            // 每行3个礼品，行数向上取整
            return count % 3 == 0 ? count / 3 : count / 3 + 1;
        }

        @Override
        public Object getItem(int position) {
            // The position is used directly as a gift index through getGiftAt, so any position
            // past the last gift returns null.
            return getGiftAt(position);
        }

        private GiftList.GiftBean getGiftAt(int position) {
            // Every index at or beyond the gift count yields null, and bindPanel turns that into
            // an empty cell.
            return super.getCount() <= position ? null : (GiftList.GiftBean) super.getItem(position);
        }

        @Override
        public final void convert(int position, View convertView, ListItemHolder.ViewHolder holder) {
            // A row position maps to the gift indices position*3, +1 and +2. With 7 gifts, row 2
            // asks for 6, 7 and 8, so only its first panel gets a gift.
            bindPanel(
                    holder.getView(R.id.sll_gift_panel_1),
                    holder.getImageView(R.id.iv_gift_pic_1),
                    holder.getTextView(R.id.tv_gift_name_1),
                    holder.getTextView(R.id.tv_gift_price_1),
                    holder.getView(R.id.divider_ver_1),
                    holder.getView(R.id.divider_hor_1),
                    getGiftAt(position * 3));
            bindPanel(
                    holder.getView(R.id.sll_gift_panel_2),
                    holder.getImageView(R.id.iv_gift_pic_2),
                    holder.getTextView(R.id.tv_gift_name_2),
                    holder.getTextView(R.id.tv_gift_price_2),
                    holder.getView(R.id.divider_ver_2),
                    holder.getView(R.id.divider_hor_2),
                    getGiftAt(position * 3 + 1));
            // The third panel has no vertical divider, so null is passed and bindPanel skips that
            // divider.
            bindPanel(
                    holder.getView(R.id.sll_gift_panel_3),
                    holder.getImageView(R.id.iv_gift_pic_3),
                    holder.getTextView(R.id.tv_gift_name_3),
                    holder.getTextView(R.id.tv_gift_price_3),
                    null,
                    holder.getView(R.id.divider_hor_3),
                    getGiftAt(position * 3 + 2));
        }

        private void bindPanel(View panel, ImageView pic, TextView name,
                               TextView price, View divider_ver, View divider_hor, GiftList.GiftBean giftBean) {
            // A missing gift makes the cell INVISIBLE rather than GONE, so it keeps its space in
            // the row, and the cell is disabled so that it takes no clicks.
            if (giftBean == null) {
                panel.setVisibility(View.INVISIBLE);
                panel.setEnabled(false);
                if (divider_ver != null) {
                    divider_ver.setVisibility(View.INVISIBLE);
                }
                divider_hor.setVisibility(View.INVISIBLE);
            } else {
                // Recycled rows can arrive with cells hidden by an earlier, shorter row, so every
                // part of the cell is made visible and enabled again here.
                panel.setVisibility(View.VISIBLE);
                panel.setEnabled(true);
                if (divider_ver != null) {
                    divider_ver.setVisibility(View.VISIBLE);
                }
                divider_hor.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayImage(pic, giftBean.getImage(), ImageLoaderUtils.defaultOptions);
                name.setText(giftBean.getName());
                price.setText(giftBean.getPrice());
                // A new GiftItemClick is attached on each bind, which replaces the listener left
                // from the gift this row showed before.
                panel.setOnClickListener(new GiftItemClick(this, giftBean));
            }
        }
    }
}
