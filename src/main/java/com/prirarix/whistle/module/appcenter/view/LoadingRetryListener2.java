/*
 * Listens to the search loading view: retry runs the search again for lastKeyword, and plain
 * clicks on the view do nothing.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class LoadingRetryListener2 implements WhistleLoadingView.LoadingViewListener{
    final AppSearchFragment fragment;
    LoadingRetryListener2(AppSearchFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onViewClick(View v) {
    }

    @Override
    public void onRetry() {
        //重新加载
        fragment.search(fragment.lastKeyword);
    }
}
