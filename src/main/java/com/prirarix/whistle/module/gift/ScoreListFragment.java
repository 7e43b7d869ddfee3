/*
 * Shows one side of the score record, income or expense, as a refreshable list of maps built from
 * server records. loadData asks WhistleApi for the "in" or "out" list, using the current row count
 * as the offset. The static helpers appendTasks and appendSentGifts, which receive the fragment,
 * turn income tasks and sent gifts into row maps keyed by keys. HeadItemAdapter binds these maps
 * to viewIds through item_list_score, with ScoreTaskStyler as an extra binder. The incoming flag
 * is set by the constructor and restored from the arguments in onAttach.
 */
package com.prirarix.whistle.module.gift;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.ReceiveGiftList;
import com.prirarix.whistle.common.entity.ScoreList;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.ListViewUtils;
import com.prirarix.whistle.common.utils.MessageTimeUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分页Fragment
 */
public final class ScoreListFragment extends BaseFragment {

    private final int pageSize = 45;
    private int[] viewIds;
    /**
     * Decides which list loadData requests and which callback handles the response.
     */
    private boolean incoming = false;
    /**
     * Maps the task_type code of an income record to the label shown in its row.
     */
    enum TaskType {
        LOGIN(1, "每日登录"),
        OPENAPP(2, "每日使用轻应用"),
        CHAT(3, "每日聊天");

        int type;
        String taskName;

        TaskType(int type, String taskName) {
            this.type = type;
            this.taskName = taskName;
        }

        /**
         * A linear scan over the three constants. An unknown code yields an empty label instead of
         * throwing.
         */
        static String getTaskName(int type) {
            for (TaskType taskType : TaskType.values()) {
                if (taskType.type == type) {
                    return taskType.taskName;
                }
            }
            return "";
        }
    }

    /**
     * The row map keys, in the same order as viewIds. The last two keys both target task_in_out,
     * so that view receives both the signed text and the boolean income flag.
     */
    String[] keys = new String[] {"task_name", "task_time", "in_out_text", "in_out"};
    /**
     * The rows as maps. The list is created anew in onCreateView, and loadData reads its size as
     * the request offset.
     */
    List<Map<String, Object>> dataList;
    MyScoreActivity activity;
    HeadItemAdapter adapter;
    Boolean hasMore = false;
    FanrRefreshListView listView;

    /**
     * 将积分收入记录追加到列表
     */
    static void appendTasks(ScoreListFragment fragment, List<ScoreList.TaskListBean> list) {
        // These methods give the last row of each batch a padding of 0. Now that more rows follow
        // that row, it gets the 16dp padding too.
        if (fragment.dataList.size() > 0) {
            fragment.dataList.get(fragment.dataList.size() - 1)
                    .put("divider_padding", DensityUtils.dp2px(fragment.activity, 16.0F));
        }
        for (ScoreList.TaskListBean bean : list) {
            Map<String, Object> item = new HashMap<>();
            item.put(fragment.keys[0], TaskType.getTaskName(Integer.valueOf(bean.getTask_type())));
            item.put(fragment.keys[1], MessageTimeUtils.formatDateTime(bean.getCreate_time() * 1000L));
            // Income rows show a plus sign before the score and set in_out to true.
            item.put(fragment.keys[2], "+" + bean.getScore());
            item.put(fragment.keys[3], true);
            // Every new row gets 16dp except the last one in the batch, which gets 0. For example,
            // 40 existing rows plus 5 new ones give 16dp to rows 39 through 43 and 0 to row 44.
            // The last-row test compares references.
            item.put("divider_padding",
                    list.get(list.size() - 1) == bean ? 0 : DensityUtils.dp2px(fragment.activity, 16.0F));
            fragment.dataList.add(item);
        }
        // The adapter is notified once for the whole batch rather than once per row.
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * 将赠送礼品的支出记录追加到列表
     */
    static void appendSentGifts(ScoreListFragment fragment, List<ReceiveGiftList.ReceiveGiftBean> list) {
        // The same divider hand-over as in appendTasks: the old last row gains 16dp because it is
        // no longer last.
        if (fragment.dataList.size() > 0) {
            fragment.dataList.get(fragment.dataList.size() - 1)
                    .put("divider_padding", DensityUtils.dp2px(fragment.activity, 16.0F));
        }
        for (ReceiveGiftList.ReceiveGiftBean bean : list) {
            Map<String, Object> item = new HashMap<>();
            item.put(fragment.keys[0], "赠送礼物(" + bean.getName() + ")");
            item.put(fragment.keys[1], MessageTimeUtils.formatDateTime(bean.getCreate_time() * 1000L));
            // Expense rows show a minus sign before the gift price and set in_out to false.
            item.put(fragment.keys[2], "-" + bean.getPrice());
            item.put(fragment.keys[3], false);
            item.put("divider_padding",
                    list.get(list.size() - 1) == bean ? 0 : DensityUtils.dp2px(fragment.activity, 16.0F));
            fragment.dataList.add(item);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * Used when the framework recreates the fragment: incoming comes back from the arguments, and
     * without them it stays false, so this shows the expense page.
     */
    public ScoreListFragment() {
        // Uses the same four ids as the boolean constructor, so both construction paths build
        // identical rows.
        viewIds = new int[]{R.id.task_name, R.id.task_time, R.id.task_in_out, R.id.task_in_out};
    }

    /**
     * @param income 是否是『收入』页
     */
    public ScoreListFragment(boolean income) {
        viewIds = new int[]{R.id.task_name, R.id.task_time, R.id.task_in_out, R.id.task_in_out};
        incoming = income;
        // The flag is also put into the arguments so that onAttach can restore it when the system
        // recreates the fragment through the no-argument constructor.
        Bundle args = new Bundle();
        args.putBoolean("incoming", income);
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast ties the fragment to MyScoreActivity: attaching it to any other activity
        // throws ClassCastException.
        this.activity = (MyScoreActivity) activity;
        if (getArguments() != null) {
            // The arguments override the field, which matters for a recreated fragment that was
            // built without the flag.
            incoming = getArguments().getBoolean("incoming");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // listView and dataList are both created before loadData runs, because its offline branch
        // can touch either of them.
        listView = ListViewUtils.createRefreshListView(activity);
        Map<Integer, String[]> itemKeyMap = new HashMap<>();
        itemKeyMap.put(R.layout.item_list_score, keys);
        Map<Integer, int[]> itemIdMap = new HashMap<>();
        itemIdMap.put(R.layout.item_list_score, viewIds);
        dataList = new ArrayList<>();
        adapter = new HeadItemAdapter(activity, dataList,
                new int[]{R.layout.item_list_score}, itemKeyMap, itemIdMap,0, 0);
        adapter.useDividerPadding = true;
        adapter.bindListener = new ScoreTaskStyler(this);
        // The request starts before the adapter is attached to the list. The adapter already wraps
        // dataList, which is where the rows are added.
        loadData();
        listView.setAdapter(adapter);
        listView.setRefreshListener(new ScoreLoadMoreListener(this));
        loadingView.loadingListener = new ScoreEmptyRetryListener(this);
        return listView;
    }

    final void loadData() {
        // When offline, nothing is requested. An empty list puts the loading view into state 4,
        // while a non-empty list keeps its rows, shows a toast and ends the load.
        if (!WhistleUtils.isNetworkAvailable(activity)) {
            if (CollectionUtils.isEmpty(dataList)) {
                loadingView.setState(4);
            } else {
                ToastUtils2.show(activity, R.string.network_Unavailable);
                listView.finishLoading();
            }
            return;
        }
        loadingView.setState(1);
        if (incoming) {
            // dataList.size() is the paging offset, so after 45 rows the next call asks for data
            // from offset 45.
            WhistleApi.getDefaultInstance().getScoreList("in", dataList.size(), new TaskListCallback(this));
        } else {
            WhistleApi.getDefaultInstance().getScoreList("out", dataList.size(), new GiftSendListCallback(this));
        }
    }
}
