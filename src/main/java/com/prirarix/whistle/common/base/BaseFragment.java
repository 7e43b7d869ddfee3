package com.prirarix.whistle.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

/**
 * Fragment whose content, made by onCreateView(inflater, container), lies under a loading view
 * that covers it while loading, on errors and when empty.
 */
public abstract class BaseFragment extends Fragment {
    public Activity activity;
    public Context context;
    public WhistleApplication application;
    public WhistleLoadingView loadingView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        this.context = context;
        this.application = WhistleApplication.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.uibase_fragment, container, false);
        loadingView = (WhistleLoadingView) root.findViewById(R.id.uibase_fragment_loading);
        root.addView(onCreateView(inflater, root), 0);
        return root;
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    // The fragment's title as a page of a tabbed screen; none by default.
    public String getTitle(Context context) {
        return null;
    }

    // Shows the loading view over the content in the state given.
    public void setLoadingState(int state) {
        loadingView.setState(state);
    }

    public void hideLoading() {
        loadingView.dismiss();
    }

    public void setLoadingViewListener(WhistleLoadingView.LoadingViewListener listener) {
        loadingView.loadingListener = listener;
    }
}
