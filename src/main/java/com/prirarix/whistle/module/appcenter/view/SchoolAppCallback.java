/*
 * Turns a search response into rows of AppSearchFragment. A missing or empty list clears the rows
 * and shows the empty state. Otherwise the rows are rebuilt from each AppBean with the key set
 * that matches the fragment's mode. appBeans is then replaced with the same beans and the adapter
 * is refreshed once.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.listener.RecommendClickListener;
import com.prirarix.whistle.common.listener.SubscriptionClickListener;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SchoolAppCallback extends LoadingResponseCallback {
    final AppSearchFragment fragment;

    SchoolAppCallback(AppSearchFragment fragment, WhistleLoadingView loadingView) {
        super(loadingView);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpTask task) {
        // task.data must be a DataObject whose data is a GetAllSchoolAppResultBean, or the casts
        // throw ClassCastException.
        DataObject dataObject = (DataObject) task.data;
        GetAllSchoolAppResultBean result = (GetAllSchoolAppResultBean) dataObject.getData();

        // A null result, a null list and an empty list all take the empty path.
        if (null == result || null == result.getList_data() || result.getList_data().size() == 0) {
            fragment.dataList.clear();
            fragment.resultAdapter.notifyDataSetChanged();
            fragment.loadingView.setEmptyText(R.string.search_results_empty);
            fragment.loadingView.setEmptyImage(R.drawable.icon_app_or_file_empty);
            fragment.loadingView.setState(0);
        } else {
            fragment.loadingView.dismiss();
            // Rows are cleared only here, when the new list is ready, so the old hits stay until a
            // response arrives.
            fragment.dataList.clear();

            List<AppBean> list = result.getList_data();
            for(AppBean bean : list) {
                Map<String, Object> item = new HashMap<String, Object>();
                // Mode is read when the response arrives. The keys used here must match the arrays
                // the adapter was built with in onCreateView.
                if(fragment.mode == 0) {
                    item.put(fragment.itemKeys[0], bean.getIcon());
                    item.put(fragment.itemKeys[1], DensityUtils2.highlightKeyword(fragment.activity, bean.getApp_name(), fragment.keyword));
                    item.put(fragment.itemKeys[2], bean.getDescribe());
                    item.put(fragment.itemKeys[3], WhistleUtils.createAppDetailListener(fragment.activity, bean));

                    // Recommended apps count as collected unless the recommendation was cancelled;
                    // other apps use their own collection flag. Example: recommended with the
                    // cancel flag false gives true.
                    boolean collection = false;
                    if(bean.isRecommend()) {
                        collection = !bean.getIsCanelRecomend();

                    } else {
                        collection = bean.isCollection();
                    }
                    item.put(fragment.itemKeys[4], collection);      //收藏应用
                    // The listener receives this row map and key array along with the bean.
                    item.put(fragment.itemKeys[5], new RecommendClickListener(fragment.activity, bean, fragment.application.nativeAppManager, fragment, item, fragment.itemKeys));
                    item.put(fragment.itemKeys[6], bean.isNewApp());
                    // app_id is not in itemKeys, so no view shows it; AppStatusListener and
                    // AppDisableReceiver find rows by it.
                    item.put("app_id", bean.getApp_id());
                } else {
                    item.put(fragment.subItemKeys[0], bean.getIcon());
                    item.put(fragment.subItemKeys[1], DensityUtils2.highlightKeyword(fragment.activity, bean.getApp_name(), fragment.keyword));
                    item.put(fragment.subItemKeys[2], bean.getDescribe());
                    item.put(fragment.subItemKeys[3], WhistleUtils.createAppDetailListener(fragment.activity, bean));
                    // SearchItemBinder selects add_subscription for a Boolean value and hides it
                    // for the Integer 2.
                    item.put(fragment.subItemKeys[4], bean.isSubscribe());      //订阅消息
                    item.put(fragment.subItemKeys[5], new SubscriptionClickListener(fragment.activity, bean, fragment.application.nativeAppManager, fragment, item, fragment.subItemKeys));
                    item.put(fragment.subItemKeys[7],bean.getIssubscription());
                    item.put("app_id", bean.getApp_id());
                }
                fragment.dataList.add(item);

            }
            // Only a non-empty response replaces appBeans; the empty path leaves the previous
            // beans.
            fragment.appBeans.clear();
            fragment.appBeans.addAll(list);
            fragment.resultAdapter.notifyDataSetChanged();

        }
    }
}
