package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.GetHomeCardList;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cards of the home page: first those the user added, in their order, then the others. A
 * card's button adds or removes it, a tap on the card shows its preview. The home page hears of
 * changes by broadcast.
 */
public class CardManageFragment extends BaseFragment {
    CardManageActivity hostActivity;
    final List<AppBean> addedCards = new ArrayList<>();
    final List<AppBean> unaddedCards = new ArrayList<>();
    /** The sort value the next added card gets. */
    int nextSort;
    /** Keys of a card row, pair by pair with cardViewIds; CardItemBinder binds the two Booleans. */
    final String[] cardKeys = {"card_icon", "card_name", "add_click", "is_added", "detail_click", "is_last"};
    final int[] cardViewIds = {R.id.card_icon, R.id.card_name, R.id.btn_card_add, R.id.btn_card_add, R.id.container, R.id.v_item_divider};
    final List<Map<String, Object>> rows = new ArrayList<>();
    HeadItemAdapter adapter;
    final BroadcastReceiver receiver = new CardManageReceiver(this);

    /** The card in cards with the app id of bean, or null. */
    static AppBean getCard(List<AppBean> cards, AppBean bean) {
        for (AppBean card : cards) {
            if (card.getApp_id().equals(bean.getApp_id())) {
                return card;
            }
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (CardManageActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_card_manage, container, false);
        int[] layoutIds = {R.layout.item_card_manage, R.layout.item_card_manage_title};
        Map<Integer, String[]> keys = new HashMap<>();
        keys.put(layoutIds[0], cardKeys);
        keys.put(layoutIds[1], new String[]{"title"});
        Map<Integer, int[]> viewIds = new HashMap<>();
        viewIds.put(layoutIds[0], cardViewIds);
        viewIds.put(layoutIds[1], new int[]{R.id.tv_card_manage_title});
        adapter = new HeadItemAdapter(context, rows, layoutIds, keys, viewIds, ImageLoaderUtils.appIconOptions);
        adapter.bindListener = new CardItemBinder(this);
        listView.setAdapter(adapter);
        BroadcastUtils.register(receiver, "com.prirarix.whistle.action_card_add_state_changed",
                "com.prirarix.whistle.action_receive_card_sort_edit");
        loadCards(true);
        return listView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregister(receiver);
    }

    /** Loads the added cards, then the others. */
    void loadCards(boolean showLoading) {
        if (showLoading) {
            hostActivity.setLoadingViewState(1);
        }
        GetHomeCardList.create().flatMap(new CardListMapper(this)).subscribe(new CardListCallback(this));
    }

    /** Shows both card lists under their titles; sorting needs two added cards. */
    void updateCardManageAdapter() {
        rows.clear();
        addRows("已添加的卡片", addedCards);
        addRows("未添加的卡片", unaddedCards);
        adapter.notifyDataSetChanged();
        hostActivity.setRightViewEnable(addedCards.size() > 1);
    }

    private void addRows(String title, List<AppBean> cards) {
        Map<String, Object> titleRow = new HashMap<>();
        titleRow.put("itemType", 1);
        titleRow.put("title", title);
        rows.add(titleRow);
        for (int i = 0; i < cards.size(); i++) {
            AppBean card = cards.get(i);
            Map<String, Object> row = new HashMap<>();
            row.put(cardKeys[0], card.getIcon());
            row.put(cardKeys[1], card.getApp_name());
            row.put(cardKeys[2], new CardAddClickListener(this, card));
            row.put(cardKeys[3], card.isAddCard());
            row.put(cardKeys[4], new CardDetailClickListener(this, card));
            // The last card of a list has no divider.
            row.put(cardKeys[5], i == cards.size() - 1);
            rows.add(row);
        }
    }

    /** Tells the home page that its cards changed. */
    void updateCardListData() {
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_card_add_state_changed_4_main");
    }
}
