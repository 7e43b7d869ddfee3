/*
 * Shows an app's user comments as a list whose header carries the rating summary: five per-star
 * bars, an average rating bar and the rater count. onCreateView builds the list with that header
 * and a progress footer, measures the average rating bar, then requests the first 20 comments.
 * Results go to callback objects that hold this fragment, and the package-private methods here
 * turn them into rows and header figures. An idle scroll that reaches the footer asks for 10 more
 * from commentOffset. hasMore is cleared before that request, so no further one is sent until it
 * is true again.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.AppCommentBean;
import com.prirarix.whistle.common.entity.StatisticsInfo;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanProgressBar;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * app 评论页面
 */
public class AppCommentFragment extends BaseFragment implements AbsListView.OnScrollListener {


    /**
     * 下一页评论的起始位置
     */
    int commentOffset;
    /**
     * 对应的AppDetailActivity的组件
     */
    AppDetailActivity activity;
    /**
     * LISTVIEW
     */
     ListView commentList;
    /**
     * 列表头部
     */
    private LinearLayout headerView;
    /**
     * 加载中属性显示WIDGET
     */
    AnanProgressBar footerProgress;
    /**
     * 应用星级
     */
    RatingBar appRating;
    /**
     * 平均星级
     */
    RatingBar averageRating;
    /**
     * 打分人数
     */
    TextView ratingCountView;

    /**
     * Header text view whose clicks are handled by AppCommentClickListener.
     */
    TextView writeCommentView;
    /**
     * 资源实体对象
     */
    private Resources resources;
    /**
     * Natural width of the average rating bar, measured in onCreateView; showRatingStatistics
     * subtracts it from the screen width so the star bars leave room for it.
     */
    int averageWidth = 0;
    /**
     * 各等级星的进度条
     */
    View[] starProgressViews = new View[5];
    /**
     * Loaded from R.color.app_has_commended in onAttach.
     */
    ColorStateList commendColors;
    /**
     * 评论数据
     */
    List<Map<String, Object>> commentData = new ArrayList<Map<String, Object>>();
    /**
     * The one row layout; its id is the key under which keyMap and subViewIds hold itemKeys and
     * itemViewIds, so those two arrays must stay index-aligned: key i fills view i.
     */
    int[] itemLayoutRes = {R.layout.app_user_comment_lv_item};
    /**
     * By index: 0 rating, 1 time, 2 comment text, 3 user name, 4 reply. bindComments writes them
     * by index, so reordering changes what each view shows.
     */
    String[] itemKeys = {"appRating", "commentTime", "comment", "user_name", "comment_replay"};
    int[] itemViewIds = {R.id.app_rating, R.id.app_comment_time, R.id.app_comment_content, R.id.tv_app_comment_name, R.id.app_comment_reply};
    /**
     * Created in initCommentList and null until then.
     */
    HeadItemAdapter commentAdapter;
    String appId;
    /**
     * Divisor for every star bar; while it is 0 each bar gets width 0.
     */
    int ratingTotal;
    boolean hasRatingLoaded;
    /**
     * Cleared on each load-more request and left true when offline, so the next idle scroll at the
     * bottom tries again.
     */
    boolean hasMore = true;
    /**
     * Both maps are built in initCommentList, keyed by the row layout id.
     */
    Map<Integer, String[]> keyMap;
    Map<Integer, int[]> subViewIds;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host is an AppDetailActivity; later code uses its
        // intent, loading view and findViewById.
        this.activity = (AppDetailActivity) activity;
        resources = getActivity().getBaseContext().getResources();
        commendColors = resources.getColorStateList(R.color.app_has_commended);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container) {
        // The app_id extra of the hosting activity's intent goes into every comment request.
        appId = activity.getIntent().getStringExtra("app_id");
        View view = inflate.inflate(R.layout.app_user_comment_layout, null, false);
        commentList = (ListView) view.findViewById(R.id.app_comment_list);
        headerView = (LinearLayout) inflate.inflate(R.layout.app_user_comment_lv_header, null);
        // Header and footer are rows of the list, so getCount in onScrollStateChanged includes
        // them and the footer is always the last position.
        commentList.addHeaderView(headerView, null, true);
        View footerView = inflate.inflate(R.layout.app_user_comment_lv_footer, null);
        footerProgress = (AnanProgressBar) footerView.findViewById(R.id.app_comment_lv_footer);
        commentList.addFooterView(footerView, null, true);
        commentList.setFooterDividersEnabled(false);
        commentList.setHeaderDividersEnabled(false);
        commentList.setOnScrollListener(this);

        // Found in the activity layout, not in this fragment's view.
        appRating = (RatingBar) activity.findViewById(R.id.app_rating);
        averageRating = (RatingBar) headerView.findViewById(R.id.app_average);
        ratingCountView = (TextView) headerView.findViewById(R.id.app_rating_times);
        starProgressViews[4] = headerView.findViewById(R.id.app_score_5star_progress);
        starProgressViews[3] = headerView.findViewById(R.id.app_score_4star_progress);
        starProgressViews[2] = headerView.findViewById(R.id.app_score_3star_progress);
        starProgressViews[1] = headerView.findViewById(R.id.app_score_2star_progress);
        starProgressViews[0] = headerView.findViewById(R.id.app_score_1star_progress);
        writeCommentView = (TextView) headerView.findViewById(R.id.app_user_comment);
        writeCommentView.setOnClickListener(new AppCommentClickListener(this));
        // UNSPECIFIED specs let the rating bar report its natural width before any layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        averageRating.measure(w, h);
        // 这里拿到的宽度是按5星计算的 根据星数的不同需要进行动态计算
        averageWidth = averageRating.getMeasuredWidth();

        // The first page is requested as soon as the view exists, without the loading flag.
        loadComments(false);

        return view;
    }


    /**
     * 加载评论列表
     */
    public void loadComments(boolean showLoading) {
        // This path and the refresh in onActivityResult ask for offset 0, count 20; load-more asks
        // for 10 from commentOffset.
        activity.setLoadingViewState(1);
        WhistleApi.getDefaultInstance().getCommentList(appId, 0, 20, new AppCommentListCallback(this, activity.getAnanLoadingView(), showLoading));
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.app_user_comment);
    }

    /**
     * 显示评分统计
     *
     * @param info 评分统计信息
     */
    void showRatingStatistics(StatisticsInfo info) {
        // Example of the final rounding: an average of 3.2 doubles to 6.4, ceils to 7 and becomes
        // 3.5 stars.
        int barWidth = 0;
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        ratingCountView.setText("总评分人数" + ratingTotal + "人");
        // Index i reads score key i + 1, so the map must hold at most five entries keyed "1" to
        // "5" to fit starProgressViews.
        for (int i = 0; i < info.getScore().size(); i++) {
            // With a zero total the division is skipped and barWidth keeps its start value, so
            // every bar gets width 0.
            if (ratingTotal != 0) {
                // 按该星级人数占比计算进度条宽度
                barWidth = (int) ((float) info.getScore().get("" + (i + 1)).intValue() / ratingTotal
                        * (screenWidth - averageWidth - 40.0F * WhistleUtils.getDensity(activity)));
            }
            // Example: 30 of 120 raters, screen 1080 px, averageWidth 300, density 3 give 0.25 *
            // (1080 - 300 - 120) = 165 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(barWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            starProgressViews[i].setLayoutParams(params);
        }
        // 平均分向上取整到半星
        averageRating.setRating((float) (Math.ceil(info.getAverage() * 2.0F) / 2.0));
    }

    /**
     * 初始化评论列表数据和适配器
     *
     * @param currentAppComment
     */
    void initCommentList(List<AppCommentBean> currentAppComment) {
        // Fills commentData first so the adapter is built over rows that already exist.
        bindComments(currentAppComment);
        keyMap = new HashMap<Integer, String[]>();
        keyMap.put(itemLayoutRes[0], itemKeys);
        subViewIds = new HashMap<Integer, int[]>();
        subViewIds.put(itemLayoutRes[0], itemViewIds);
        // The last two arguments are 52 dp and 26 dp converted to pixels with the screen density.
        commentAdapter = new HeadItemAdapter(activity, commentData, itemLayoutRes, keyMap, subViewIds,
                (int) (52.0F * WhistleUtils.getDensity(activity)), (int) (26.0F * WhistleUtils.getDensity(activity)));
        commentAdapter.bindListener = new CommentItemBinder(this);
    }

    /**
     * 刷新评论列表
     */
    void notifyCommentsChanged() {
        // Throws NullPointerException if initCommentList has not run yet.
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * 评论列表的数据对象转到内部模型对象
     *
     * @param currentAppComment
     */
    void bindComments(List<AppCommentBean> currentAppComment) {
        // The substring below drops the first two year digits, so times show as yy-MM-dd HH:mm.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Appends to commentData without clearing it, so each call adds rows after those already
        // there.
        for (int i = 0; i < currentAppComment.size(); i++) {
            AppCommentBean bean = currentAppComment.get(i);
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("jid", bean.getJid());
            // Every row gets this same identity constant.
            item.put("identity", WhistleUtils.Identity.MALESTUDENT);
            bean.getJid();
            if (!item.containsKey(itemKeys[3])) {
                item.put(itemKeys[3], "");
            }
            item.put(itemKeys[0], bean.getScore());
            // add_time is epoch seconds as a string; multiplying by 1000 gives the milliseconds
            // the formatter expects, and a non-numeric value throws NumberFormatException.
            String time = format.format(Long.valueOf(Long.valueOf(bean.getAdd_time()) * 1000L));
            item.put(itemKeys[1], time != null && time.length() > 2 ? time.substring(2) : time); // 去掉年的前两位
            // Comment and reply text arrive URL-encoded; this URLDecoder.decode overload uses the
            // platform default charset and throws on null.
            item.put(itemKeys[2], URLDecoder.decode(bean.getComment()));
            // Overwrites the empty name put in above.
            item.put(itemKeys[3], bean.getUser_info().getName());
            item.put(itemKeys[4], URLDecoder.decode(bean.getReply_info()));
            commentData.add(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 answered with result 100 reloads the first 20 comments through
        // CommentRefreshCallback; anything else is ignored.
        switch (requestCode) {
            case 100:
                // 评论强制刷新
                if (resultCode == 100) {
                    if (WhistleUtils.checkNetworkWithToast(activity)) {
                        activity.setLoadingViewState(1);
                        WhistleApi.getDefaultInstance().getCommentList(appId, 0, 20, new CommentRefreshCallback(this));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // The footer is the final position, so this holds only once the footer row is on
                // screen.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (hasMore) {
                        if (WhistleUtils.isNetworkAvailable(activity)) {
                            hasMore = false;
                            footerProgress.setProgressVisibility(View.VISIBLE);
                            footerProgress.setTipText(R.string.loading_wait);
                            // Pages of 10 start at commentOffset.
                            WhistleApi.getDefaultInstance().getCommentList(appId, commentOffset, 10, new CommentLoadMoreCallback(this));
                        } else {// 没有网络的话
                            // Offline: the footer shows the pull-up hint and hasMore stays true.
                            footerProgress.setProgressVisibility(View.GONE);
                            footerProgress.setTipText(R.string.up_refresh_more);
                            ToastUtils2.show(activity, R.string.network_Unavailable);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Required by OnScrollListener; paging is driven only by the idle state above.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
