package com.prirarix.whistle.module.appcenter.view;

import android.support.v7.widget.RecyclerView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.adapter.MultiTypeAdapter;
import com.prirarix.whistle.common.utils.adapter.RecyclerViewHolder;

/**
 * The list of a page of apps: its view, the adapter over the page's apps, and the drawing of each
 * app: icon, name, description, new mark and collect button; a tap opens the app's detail.
 */
final class AppItemHolder implements MultiTypeAdapter.ItemRenderer<AppBean> {
    final AllSchoolAppPage fragment;
    final RecyclerView listView;
    final MultiTypeAdapter<AppBean> adapter;

    AppItemHolder(AllSchoolAppPage fragment, RecyclerView listView) {
        this.fragment = fragment;
        this.listView = listView;
        adapter = new MultiTypeAdapter<>(fragment.context, fragment.appList);
        adapter.addItemRenderer(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.app_center_school_item;
    }

    @Override
    public final void bindView(RecyclerViewHolder holder, AppBean app, int position) {
        holder.setImageUrl(R.id.app_icon, app.getIcon());
        holder.setText(R.id.app_name, app.getApp_name());
        holder.setText(R.id.app_describe, app.getDescribe());
        holder.setVisible(R.id.app_new_tip_bg, app.isNewApp());
        holder.setSelected(R.id.app_add_icon, app.isCollection());
        holder.setOnClickListener(R.id.app_add_icon,
                new CollectRequestCallback(this, app, fragment.context, fragment.application.nativeAppManager));
        holder.setOnClickListener(R.id.container, WhistleUtils.createAppDetailListener(fragment.activity, app));
    }

    @Override
    public final boolean isSelectable(AppBean app) {
        return true;
    }
}
