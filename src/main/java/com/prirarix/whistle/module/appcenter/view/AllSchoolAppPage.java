package com.prirarix.whistle.module.appcenter.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.utils.adapter.wrapper.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the school's apps: pull down to refresh, scroll to the end to load the next page, and
 * collect or open each app. The subclass says which apps it lists. Loading and failures of the
 * first page show on the host's loading view, an empty list on the page's own.
 */
public abstract class AllSchoolAppPage extends BaseFragment {
    IphoneTitleBarActivity activity;
    boolean isViewCreated;
    boolean isRefreshing;
    boolean canLoadMore;
    int totalCount;
    int loadedCount;
    int lastVisibleItem;
    final List<AppBean> appList = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager layoutManager;
    AppItemHolder listHolder;
    LoadMoreAdapter recyclerAdapter;
    TextView footerView;

    /** Loads the first page again; unless forced, only when the apps asked for changed. */
    abstract void reload(boolean force);

    /** Requests the page of apps that starts at offset. */
    abstract void loadAppList(int offset, ResponseCallback callback);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (IphoneTitleBarActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_all_school_app, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_all_school_app);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.rv_all_school_app);
        layoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(layoutManager);
        listView.addOnScrollListener(new LoadMoreScrollListener(this));
        listHolder = new AppItemHolder(this, listView);
        recyclerAdapter = new LoadMoreAdapter(listHolder.adapter);
        footerView = new TextView(context);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 30, 0, 30);
        footerView.setVisibility(View.GONE);
        recyclerAdapter.footerView = footerView;
        setLoadingViewListener(new LoadingRetryListener4(this));
        isViewCreated = true;
        reload(false);
        return view;
    }

    /** Loads the first page, which replaces the list. */
    void refresh() {
        loadAppList(0, new AppListLoadCallback(this));
    }

    /** Puts the loaded apps on the list view once the first page arrived. */
    void setRecyclerList() {
        if (listHolder.listView.getAdapter() == null) {
            listHolder.listView.setAdapter(recyclerAdapter);
        }
    }

    /** The list's state for the debug log. */
    String describeHolder(AppItemHolder holder) {
        return "rows=" + holder.adapter.getItemCount() + "   ";
    }
}
