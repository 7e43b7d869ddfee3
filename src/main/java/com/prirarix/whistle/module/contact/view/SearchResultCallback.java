/*
 * Turns a page of search results into rows for the fragment's list. The page is used only when its
 * keyword still matches the trimmed input; offset 0 first drops the old rows. It then adds one row
 * per distinct recv_user_lable of each department and one row per user. Each row's selection
 * target is the cached object when one exists. A page of 100 records keeps load more on, and a
 * shorter one marks the end. An empty first page shows the empty state instead.
 */
package com.prirarix.whistle.module.contact.view;

import android.text.TextUtils;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.manager.NoticeCacheManager;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果
 */
final class SearchResultCallback extends LoadingResponseCallback{

    final ContactSearchFragment fragment;

    SearchResultCallback(ContactSearchFragment fragment, WhistleLoadingView loadingView) {
        super(loadingView);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(HttpTask response) {
        DataObject dataObject = (DataObject) response.data;
        OrgTreeBean result = (OrgTreeBean) dataObject.getData();
        // True for a null result, or for one with neither departments nor users.
        boolean empty = result == null || (result.getOrg().size() == 0 && result.getUser().size() == 0);
        // Results at any offset are accepted, and so is an empty page at offset 100, which ends
        // paging below; an empty page at offset 0 or a null result shows the empty state.
        if (result != null && (!empty || result.getOffset() != 0)){
            /**
             * 关键字一致，可以显示内容
             */
            if (result.getSearchStr().equals(fragment.searchInput.getText().toString().trim())){
                // Counted before the department loop, which can add several rows per department,
                // so this is the number of records returned, compared with the limit of 100.
                int moreCount = result.getOrg().size() + result.getUser().size();
                /**
                 * 只有初次加载状态将以前的数据清空
                 */
                if (result.getOffset() == 0 && fragment.searchItems.size() > 0) {
                    fragment.searchItems.clear();
                }
                Map<String, Object> tempData;
                List<OrgInfoBean> orgInfos = result.getOrg();
                if (orgInfos.size() != 0) {
                    for (OrgInfoBean org : orgInfos) {
                        // One row per distinct label: a department whose auths are labelled A, B,
                        // A gives two rows, A and B, each built from the first auth with that
                        // label.
                        Map<String, AuthorityListBean.Authority> authMap = new HashMap<>();
                        for (AuthorityListBean.Authority itemAuth : org.getAuth()) {
                            if (!authMap.containsKey(itemAuth.getRecv_user_lable())) {
                                authMap.put(itemAuth.getRecv_user_lable(), itemAuth);
                                // Each label gets its own clone with that label set, which is also
                                // used to build the cache key.
                                OrgInfoBean curOrg = (OrgInfoBean) org.clone();
                                curOrg.setRecv_user_lable(itemAuth.getRecv_user_lable());
                                // When the cache holds this department under searchAuthority, the
                                // cached object replaces the clone for selection and for the path
                                // used below.
                                if (fragment.orgCache.containsKey(NoticeCacheManager.getOrgKey(curOrg, fragment.searchAuthority))) {
                                    curOrg = fragment.orgCache.get(NoticeCacheManager.getOrgKey(curOrg, fragment.searchAuthority));
                                }
                                tempData = new HashMap<>();
                                String orgDesc = "";
                                // The description is the path entry before the last one: a path
                                // [A, B, C] gives B, and a path with fewer than two entries gives
                                // none.
                                List<OrgInfoBean> orgPath = curOrg.getOrgPath();
                                if (orgPath != null && orgPath.size() > 1) {
                                    orgDesc = orgPath.get(orgPath.size() - 2).getName();
                                }
                                // Shown as "name(desc)" when there is a description; the name is
                                // taken from the response's org and not from curOrg.
                                String nameText = TextUtils.isEmpty(orgDesc) ? org.getName() : org.getName() + "(" + orgDesc + ")";
                                // lastKeyword is highlighted within the full text, including the
                                // description part.
                                tempData.put(this.fragment.itemKeys[0], DensityUtils2.highlightKeyword(fragment.activity, nameText, this.fragment.lastKeyword));
                                // The head image uses the response object, while the selection
                                // state and toggle keys use curOrg.
                                tempData.put(this.fragment.itemKeys[1], org);
                                tempData.put(this.fragment.itemKeys[2], false);
                                tempData.put(this.fragment.itemKeys[3], curOrg);
                                tempData.put(this.fragment.itemKeys[4], new ItemCheckClickListener(this.fragment));
                                // An inner class of the fragment, so it is created through the
                                // fragment instance and reads its searchAuthority.
                                tempData.put(this.fragment.itemKeys[5], this.fragment.new OrgSelectClickListener(curOrg));
                                String authStr = itemAuth == null ? "" : itemAuth.getAuthority_name();
                                // The description line is shown only when the auth has a non-empty
                                // name, and that name is the text.
                                tempData.put(this.fragment.itemKeys[6], !TextUtils.isEmpty(authStr));
                                tempData.put(this.fragment.itemKeys[7], authStr);
                                tempData.put(this.fragment.itemKeys[8], false);
                                fragment.searchItems.add(tempData);
                            }
                        }
                    }
                }
                List<OrgUserBean> users = result.getUser();
                if (users.size() != 0) {
                    for (OrgUserBean user : users) {
                        OrgUserBean curUser;
                        // Users are looked up in the cache by user id, with no authority in the
                        // key.
                        if (fragment.userCache.containsKey(user.getUser_id())) {
                            curUser = fragment.userCache.get(user.getUser_id());
                        } else {
                            curUser = user;
                        }
                        tempData = new HashMap<>();
                        tempData.put(fragment.itemKeys[0], DensityUtils2.highlightKeyword(fragment.activity, user.getName(), fragment.lastKeyword));
                        tempData.put(fragment.itemKeys[1], user);
                        tempData.put(fragment.itemKeys[2], false);
                        tempData.put(fragment.itemKeys[3], curUser);
                        tempData.put(fragment.itemKeys[4], new UserCheckClickListener(fragment));
                        tempData.put(fragment.itemKeys[5], this.fragment.new UserSelectClickListener(curUser));
                        // Users always show the description line, even when classStr stays empty.
                        tempData.put(fragment.itemKeys[6], true);
                        String classStr = "";
                        // Users show the last path entry, so [A, B, C] gives C, unlike
                        // departments, which show B.
                        List<OrgInfoBean> orgPath = user.getOrgPath();
                        if (orgPath != null && orgPath.size() > 0) {
                            classStr =  orgPath.get(orgPath.size() - 1).getName();
                        }
                        tempData.put(fragment.itemKeys[7], classStr);
                        // Drives the teacher flag that SearchItemViewBinder draws on tv_item_name.
                        tempData.put(fragment.itemKeys[8], user.isTeacher());
                        fragment.searchItems.add(tempData);
                    }
                }
                fragment.resultAdapter.notifyDataSetChanged();
                // A page equal to the request limit may not be the last one, so 100 records keep
                // load more on and 37 mark the end.
                if (moreCount == 100) {
                    fragment.resultListView.finishLoading();
                    fragment.resultListView.showLoadMore();
                } else {
                    fragment.resultListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
                }
            }
            // The base class's success handling runs for every accepted response, including one
            // skipped by the keyword check.
            super.onSuccess(response);
        } else{
            // The empty image and text are set before state 0 is applied.
            fragment.loadingView.setEmptyImage(R.drawable.icon_app_or_file_empty);
            fragment.loadingView.setEmptyText(R.string.search_results_empty);
            fragment.loadingView.setState(0);
        }
    }

    @Override
    public final void onFailure(HttpTask response) {
        super.onFailure(response);
        // Clearing lastKeyword lets SearchTextWatcher search the same text again, since it skips
        // text equal to lastKeyword.
        fragment.lastKeyword = "";
    }
}
