package com.prirarix.whistle.module.mainpage.view;

import android.view.View;

import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.AppClickListener;
import com.prirarix.whistle.common.utils.adapter.MultiTypeAdapter;
import com.prirarix.whistle.common.utils.adapter.RecyclerViewHolder;

/**
 * Opens the recommended app whose row was tapped.
 */
final class RecommendItemClickListener implements MultiTypeAdapter.OnItemClickListener {
    final MainPageFragment owner;

    RecommendItemClickListener(MainPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, RecyclerViewHolder holder, int position) {
        AppBean appBean = (AppBean) ((MultiTypeAdapter) owner.recyclerAdapter).getData().get(position);
        new AppClickListener((BaseActivity) owner.activity, appBean).onClick(view);
    }
}
