/*
 * Renders each recommended app in the horizontal list that AppItemViewBinder sets up. Each item
 * shows its icon, its name and the add button's selected state from isCollection(). Click handlers
 * open the app or toggle its collection through the fragment's AppCollectListener. Every item is
 * selectable and uses the item_recommend_app_item layout.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.AppClickListener;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.adapter.MultiTypeAdapter;
import com.prirarix.whistle.common.utils.adapter.RecyclerViewHolder;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

final class RecommendAppAdapterHelper implements MultiTypeAdapter.ItemRenderer {
    final MainPageFragment owner;

    RecommendAppAdapterHelper(MainPageFragment mainPageFragment) {
        this.owner = mainPageFragment;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, Object item, int position) {
        RecyclerView.LayoutParams layoutParams;
        AppBean appBean = (AppBean) item;
        LinearLayout background = (LinearLayout) holder.getView(R.id.ll_recommend_app_root);
        layoutParams = (RecyclerView.LayoutParams) background.getLayoutParams();
        // The first item gets a 12dp left margin and every later item 6dp, converted to pixels for
        // the screen density. At a density of 2.0, for example, that is 24px versus 12px.
        layoutParams.leftMargin = DensityUtils.dip2px(owner.activity, position == 0 ? 12.0f : 6.0f);
        // The margin is written directly into the shared layout params, so requestLayout is needed
        // for a reused view to apply it.
        background.requestLayout();
        ImageView icon = (ImageView) holder.getView(R.id.iv_recommend_app_icon);
        String iconUrl = appBean.getIcon();
        ImageLoaderUtils.displayImage(icon, iconUrl, ImageLoaderUtils.appIconOptions);
        holder.setText(R.id.tv_recommend_app_name, appBean.getApp_name());
        holder.setSelected(R.id.btn_recommend_app_add, appBean.isCollection());
        holder.setOnClickListener(R.id.ll_recommend_app_root, new AppClickListener((BaseActivity) owner.activity, appBean));
        // New listeners holding this item's AppBean are created on every bind, so a recycled
        // holder never acts on an app it showed earlier.
        holder.setOnClickListener(R.id.btn_recommend_app_add, owner.new AppCollectListener(appBean, owner.activity, owner.application.nativeAppManager));
    }

    @Override
    public boolean isSelectable(Object item) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recommend_app_item;
    }
}
