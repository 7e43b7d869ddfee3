/*
 * Turns a card search reply into rows for CardSearchFragment. A missing or empty result clears the
 * rows and shows the loading view's empty state. Otherwise each AppBean becomes one map holding
 * its ids, icon, highlighted name, add state and two click listeners. The rows and appBeans are
 * both replaced, and the adapter is refreshed.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SearchResultCallback extends LoadingResponseCallback {
    final CardSearchFragment fragment;

    SearchResultCallback(CardSearchFragment fragment,
                         WhistleLoadingView whistleLoadingView) {
        super(whistleLoadingView);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        GetAllSchoolAppResultBean getAllSchoolAppResultBean = (GetAllSchoolAppResultBean) ((DataObject) httpTask.data).getData();
        // A null bean, a null list and an empty list all take this path and skip super.onSuccess.
        if (getAllSchoolAppResultBean == null || getAllSchoolAppResultBean.getList_data() == null || getAllSchoolAppResultBean.getList_data().size() == 0) {
            this.fragment.resultData.clear();
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.loadingView.setEmptyText(R.string.search_results_empty);
            this.fragment.loadingView.setEmptyImage(R.drawable.icon_app_or_file_empty);
            this.fragment.loadingView.setState(0);
            return;
        }
        this.fragment.loadingView.dismiss();
        this.fragment.resultData.clear();
        List<AppBean> list_data = getAllSchoolAppResultBean.getList_data();
        for (AppBean appBean : list_data) {
            Map<String, Object> hashMap = new HashMap<String, Object>();
            // The id is stored under both APP_ID and app_id. CardAddReceiver finds rows by APP_ID,
            // while the add and remove callbacks and confirm listeners use app_id.
            hashMap.put("APP_ID", appBean.getApp_id());
            hashMap.put(this.fragment.itemKeys[0], appBean.getIcon());
            // The name is highlighted against fragment.keyword, the text with any //TEST or //DEV
            // prefix already removed.
            hashMap.put(this.fragment.itemKeys[1], DensityUtils2.highlightKeyword(this.fragment.context, appBean.getApp_name(), this.fragment.keyword));
            // The row's listeners hold this same AppBean, which is also kept in appBeans, so a
            // toggle changes the bean both places share.
            hashMap.put(this.fragment.itemKeys[2], new CardToggleClickListener(this.fragment, appBean));
            hashMap.put(this.fragment.itemKeys[3], appBean.isAddCard());
            hashMap.put(this.fragment.itemKeys[4], new AppDetailClickListener(this.fragment, appBean));
            hashMap.put("app_id", appBean.getApp_id());
            this.fragment.resultData.add(hashMap);
        }
        this.fragment.appBeans.clear();
        this.fragment.appBeans.addAll(list_data);
        this.fragment.adapter.notifyDataSetChanged();
        super.onSuccess(httpTask);
    }
}
