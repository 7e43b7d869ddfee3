/*
 * Handles the filter list response for SelectFilterActivity. A null or empty list sets the
 * activity's loading view to state 0 and skips the base success handling. Otherwise the filters
 * are shown first, and the base class's onSuccess runs after that.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.SelectFilterBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

import java.util.List;

/**
 * 筛选数据
 */
final class SelectFilterDataCallback extends LoadingResponseCallback{

    final SelectFilterActivity activity;

    SelectFilterDataCallback(SelectFilterActivity activity, WhistleLoadingView loadingView) {
        super(loadingView);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpTask response) {
        DataObject dataObject = (DataObject) response.data;
        // The data is cast to a list of SelectFilterBean without checking the element type.
        List<SelectFilterBean> datas = (List<SelectFilterBean>) dataObject.getData();
        if (datas == null || datas.size() == 0){
            activity.setLoadingViewState(0);
        } else{
            activity.showFilters(datas);
            super.onSuccess(response);
        }
    }
}
