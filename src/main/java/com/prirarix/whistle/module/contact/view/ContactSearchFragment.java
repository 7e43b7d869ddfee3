/*
 * Contact search screen. Text typed into the search box starts a search after the input's timeout,
 * and Enter starts one at once; the retry and load-more listeners can also start one. A new
 * keyword first goes through clearSearch, and then search sends a GET request whose offset is the
 * number of rows already in searchItems and whose limit is 100. SearchResultCallback appends the
 * parsed departments and users to searchItems and refreshes resultAdapter. Ticking a row toggles
 * its selection under searchAuthority and sends a broadcast. The search box's show and hide
 * listeners expand or collapse the result area through setSearchVisible.
 */
package com.prirarix.whistle.module.contact.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.OrgTreePageCallback;
import com.prirarix.whistle.common.http.OrgTreeTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CheckBtnResID;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistle.common.widget.SearchEditText;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;
import com.prirarix.whistleui.AnanEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment Description:    通讯录 - 搜索
 */
public final class ContactSearchFragment extends Fragment implements View.OnKeyListener{

    /**
     * Set in onCreateView from getActivity(); the helper classes read it for toasts, resources,
     * keyword highlighting and the network check.
     */
    Activity activity;

    /**
     * 搜索的数据 / 搜索的结果
     */
    List<Map<String, Object>> searchItems = new ArrayList<>();
    /**
     * Keyword of the current search. clearSearch resets it to an empty string, and the callers set
     * it again before calling search. A failed request also resets it. SearchResultCallback
     * highlights it in each row's name.
     */
    String lastKeyword;

    View rootView;
    /**
     * Records the last value passed to setSearchVisible, including calls made before the view
     * exists.
     */
    boolean searchShown;

    SearchEditText searchEditText;
    AnanEditText searchInput;
    FanrRefreshListView resultListView;
    WhistleLoadingView loadingView;
    /**
     * Renders searchItems with the single item_list_fm layout; it is notified whenever the rows
     * change.
     */
    HeadItemAdapter resultAdapter;

    /**
     * Selection context for this screen: created with the id "search" and passed to every
     * isSelectedFrom and setSelectedFrom call here, so all selections made through search are
     * tracked under this one authority.
     */
    AuthorityListBean.Authority searchAuthority;
    /**
     * Shared maps from the notice cache manager. SearchResultCallback replaces a result with the
     * cached object under the same key, so a row then reads and toggles the cached entry and not
     * the fresh response object.
     */
    Map<String, OrgInfoBean> orgCache;
    Map<String, OrgUserBean> userCache;

    //==============================================================================================
    //---------------------------------------- Override --------------------------------------------
    //==============================================================================================

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Kept in rootView so setSearchVisible can resize it later; until this runs, rootView is
        // null and setSearchVisible only records the flag.
        View view = rootView = inflater.inflate(R.layout.fragment_search, container, false);

        /**
         * 初始化值并获取数据
         */
        searchAuthority = new AuthorityListBean().new Authority();
        searchAuthority.setAuthority_id("search");
        activity = getActivity();
        orgCache = WhistleApplication.getInstance().getNoticeCacheManager().getOrgMap();
        userCache = WhistleApplication.getInstance().getNoticeCacheManager().getUserMap();

        /**
         * 初始化搜索组件
         */
        searchEditText = (SearchEditText) view.findViewById(R.id.fm_search_et);
        // The search box calls these when it is shown or hidden, and both end in setSearchVisible.
        searchEditText.onShowListener = new SearchShowListener(this);
        searchEditText.onHideListener = new SearchHideListener(this);
        loadingView = (WhistleLoadingView) view.findViewById(R.id.loading_search);
        searchInput = searchEditText.editText;
        // Typed text reaches SearchTextWatcher.onTextChanged with this 1000L timeout; Enter searches
        // at once through onKey.
        searchInput.setTimeout(1000L);
        // Enter is handled by onKey below.
        searchInput.setOnKeyListener(this);
        searchInput.setTimeoutListener(new SearchTextWatcher(this));
        resultListView = (FanrRefreshListView) view.findViewById(R.id.lv_search_result);
        // Only load more is used; pull-to-refresh is off and SearchLoadMoreListener fetches the
        // next page.
        resultListView.pullRefreshEnabled = false;
        resultListView.setRefreshListener(new SearchLoadMoreListener(this));

        /**
         * 初始化自己的的数据
         */
        HashMap<Integer, String[]> itemDatas = new HashMap<>();
        // One row layout only. itemKeys and itemViewIds are listed in matching order, so for
        // example "isSelected" and "onCheckedChange" are paired with cb_item.
        itemDatas.put(itemLayoutIds[0], itemKeys);
        HashMap<Integer, int[]> itemViews = new HashMap<>();
        itemViews.put(itemLayoutIds[0], itemViewIds);
        resultAdapter = new HeadItemAdapter(activity, searchItems, itemLayoutIds,
                itemDatas, itemViews, ImageLoaderUtils.defaultOptions);
        // Head images, check icons and the teacher flag are bound by SearchItemViewBinder.
        resultAdapter.bindListener = new SearchItemViewBinder(this);
        resultListView.setAdapter(resultAdapter);
        // Retry on the loading view restarts the search from the first page.
        loadingView.loadingListener = new SearchRetryListener(this);

        return view;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN counts, so one Enter press starts one search and key up does not start
        // another.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
            // Trimmed, so input of only spaces counts as empty.
            String searchString = searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(searchString)){
                ToastUtils2.makeText(activity, R.string.search_string_cannot_be_empty, Toast.LENGTH_SHORT).show();
            } else{
                /**
                 * 隐藏软键盘
                 */
                final InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only while the input method is active.
                if (imm.isActive()){
                    imm.hideSoftInputFromWindow(searchInput.getApplicationWindowToken(), 0);
                }
                /**
                 * 搜索
                 */
                clearSearch();
                lastKeyword = searchString;
                search(searchString);
            }
        }
        // Returns false even after a search, so the key event is not consumed.
        return false;
    }

    //==============================================================================================
    //---------------------------------- Internal methods ------------------------------------------
    //==============================================================================================

    /**
     * 显示/隐藏 搜索界面
     * @param show 是否显示
     */
    public final void setSearchVisible(boolean show){
        // The flag is stored even before the view exists.
        searchShown = show;
        // rootView is null until onCreateView has run, so a call made earlier only changes the
        // flag.
        if (rootView != null){
            resultListView.setVisibility(show ? View.VISIBLE : View.GONE);
            // Expanded, the root fills its parent; collapsed, it wraps its content, with the list
            // gone.
            rootView.getLayoutParams().height = show ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            // The height is changed in place on the existing LayoutParams, so a new layout pass
            // must be requested for it to take effect.
            rootView.requestLayout();
        }
    }

    /**
     * 清空搜索结果
     */
    final void clearSearch(){
        lastKeyword = "";
        loadingView.dismiss();
        // After the rows are removed, the adapter is notified so the list does not keep drawing
        // them.
        if (searchItems != null){
            searchItems.clear();
            resultAdapter.notifyDataSetChanged();
        }
        // Load more stays off until SearchResultCallback receives a full page of 100 and calls
        // showLoadMore.
        resultListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
    }

    //==============================================================================================
    //----------------------------------------- HTTP -----------------------------------------------
    //==============================================================================================

    /**
     * 搜索
     * @param searchString 要搜索的字段
     */
    public final void search(String searchString) {
        // The loading view is put in state 1 before the request; SearchResultCallback sets it to
        // state 0 for an empty first page.
        loadingView.setState(1);
        WhistleApi api = WhistleApi.getInstance(activity);
        // Offset is the number of rows already held, for example 0 after clearSearch and 100 after
        // one full page of 100 user rows, so the next load asks for records from 100 on.
        int offset = searchItems.size();
        LoadingResponseCallback callback = new SearchResultCallback(this, loadingView);
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("search", searchString);
        args.put("offset", String.valueOf(offset));
        // Must match the 100 that SearchResultCallback compares against to decide whether more
        // pages exist.
        args.put("limit", "100");
        // The keyword and offset also go to OrgTreePageCallback, which wraps the result callback;
        // SearchResultCallback later checks the result's keyword against the input box.
        ResponseCallback rCallback = new OrgTreePageCallback(api,
                searchString, offset, callback);
        Type dataType = new OrgTreeTypeToken(api).getType();
        // Queued on HttpTaskPool; the response reaches SearchResultCallback through rCallback.
        HttpTaskPool.execute(new HttpTask(100035,
                "m=authority&a=searchAuthorityInfo", args, rCallback, dataType,
                HttpRequest.HttpMethod.GET));
    }

    //==============================================================================================
    //------------------------------------ Internal Classes --------------------------------------
    //==============================================================================================

    private int[] itemLayoutIds = {
            R.layout.item_list_fm //公用列表样式
    };
    /**
     * Package-private because SearchResultCallback builds each row map with these keys in this
     * order.
     */
    String[] itemKeys = {
            "name", "head", "show_arrow", //item标题、图标、箭头
            "isSelected", "onItemClick", //选中状态、点击事件
            "onCheckedChange", "showUserOrg",
            "userOrg", "isTeacher"
    };
    /**
     * Note that cb_item and tv_item_desc each get two keys, and tv_item_name gets both the name
     * and the teacher flag.
     */
    private int[] itemViewIds = {
            R.id.tv_item_name, R.id.iv_item_head, R.id.iv_item_right,  //item标题、图标、箭头View
            R.id.cb_item, R.id.ll_item, //选中状态、点击事件的View
            R.id.cb_item, R.id.tv_item_desc, //选中状态、部门可见性
            R.id.tv_item_desc, R.id.tv_item_name //部门、教师标识
    };

    /**
     * 被选中用户的点击事件监听
     */
    final class UserSelectClickListener implements View.OnClickListener{

        /**
         * The user this row selects; SearchResultCallback passes the cached user when there is
         * one.
         */
        private OrgUserBean userInfo;

        public UserSelectClickListener(OrgUserBean userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public final void onClick(View v) {
            // Flips the selection under searchAuthority, reads it back to choose the check icon,
            // then broadcasts the selection update.
            userInfo.setSelectedFrom(searchAuthority, !userInfo.isSelectedFrom(searchAuthority));
            int resId = userInfo.isSelectedFrom(searchAuthority) ? CheckBtnResID.CHECKED.getResId() : CheckBtnResID.UNCHECKED.getResId();
            // The view is the row's cb_item, which SearchItemViewBinder also treats as an
            // ImageView.
            ImageView cbView = (ImageView) v;
            cbView.setImageResource(resId);
            BroadcastUtils.sendBroadcast("com.prirarix.whistle.update_selected_user_from_search");
        }
    }

    /**
     * 被选中部门的点击事件监听
     */
    final class OrgSelectClickListener implements View.OnClickListener{

        /**
         * The department this row selects: the cached object when one exists, otherwise the clone
         * made for one recv_user_lable.
         */
        private OrgInfoBean orgInfo;

        public OrgSelectClickListener(OrgInfoBean orgInfo) {
            this.orgInfo = orgInfo;
        }

        @Override
        public final void onClick(View v) {
            // Same toggle as for users, and it sends the same broadcast action.
            orgInfo.setSelectedFrom(searchAuthority, !orgInfo.isSelectedFrom(searchAuthority));
            int resId = orgInfo.isSelectedFrom(searchAuthority) ? CheckBtnResID.CHECKED.getResId() : CheckBtnResID.UNCHECKED.getResId();
            ImageView cbView = (ImageView) v;
            cbView.setImageResource(resId);
            BroadcastUtils.sendBroadcast("com.prirarix.whistle.update_selected_user_from_search");
        }
    }
}
