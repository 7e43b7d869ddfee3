/*
 * Binds the main page's list views for the owning fragment: a row of up to four favorite app
 * slots, an expandable card, a colored section divider and a horizontal recommended-app list. The
 * header adapter calls bindView with each view and its data. The card branch installs a
 * CardExpandListener, which flips the card's expand flag and redraws the fragment's main adapter.
 * The recommendation branch stores its adapter in the fragment's recyclerAdapter field so that
 * later binds can reuse it.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.AppClickListener;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.utils.adapter.MultiTypeAdapter;
import com.prirarix.whistle.common.widget.CardView.CardView;
import com.prirarix.whistle.common.widget.MainAppItemView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

import java.util.List;

/**
 * 绑定Item的view
 */

final class AppItemViewBinder implements HeadItemAdapter.HeadItemBindListener {
    final MainPageFragment owner;

    AppItemViewBinder(MainPageFragment owner) {
        this.owner = owner;
    }

    /**
     * Dispatches on the view id together with the runtime type of data. Returns true when
     * one branch bound the view, and false when neither the id nor the type matches.
     */
    @Override
    public boolean bindView(View view, Object data,
                              Object item) {
        // 收藏应用
        if (view.getId() == R.id.app_item_main
                && data instanceof List) {
            MainAppItemView appItemLayout = (MainAppItemView) view;
            List<AppBean> allApps = (List) data;
            // The loop always walks the four slots in MainAppItemView.ITEM_IDS, and apps after the
            // fourth are ignored. Slots past the list size are made INVISIBLE, so the row keeps
            // its spacing: a list of two apps shows slots 0 and 1 and hides slots 2 and 3.
            for (int i = 0; i < 4; i++) {
                RelativeLayout itemLayout = ((RelativeLayout) appItemLayout
                        .findViewById(MainAppItemView.ITEM_IDS[i]));
                if (i >= allApps.size()) {
                    itemLayout.setVisibility(View.INVISIBLE);
                    continue;
                }
                itemLayout.setVisibility(View.VISIBLE);
                AppBean appBean = allApps.get(i);
                ImageView head = (ImageView) itemLayout
                        .findViewById(R.id.iv_item_app_head);
                ImageView redDot = (ImageView) itemLayout
                        .findViewById(R.id.iv_item_app_new);
                TextView name = (TextView) itemLayout
                        .findViewById(R.id.tv_item_app_name);
                name.setText(appBean.getApp_name());
                // The app-center entry uses a local icon resource and shows its red dot only while
                // getIsNewApp() is positive. Every other app loads its icon URL and keeps the dot
                // hidden.
                if ("app_center".equals(appBean.getType())) {
                    redDot.setVisibility((appBean.getIsNewApp() > 0) ? View.VISIBLE : View.GONE);

                    redDot.setImageResource(R.drawable.icon_main_app_red_dot);
                    head.setBackgroundResource(AppBean.iconRes);
                    // A null URI puts this reused view's image request in the loader's hands
                    // without a URL, so an icon load started by an earlier bind does not replace
                    // the local background icon.
                    ImageLoader.getInstance().displayImage(null, head);
                } else {
                    redDot.setVisibility(View.GONE);
                    redDot.setImageResource(R.drawable.icon_main_app_new);
                    // Clears any local icon background left from an app-center bind of this same
                    // reused slot.
                    head.setBackgroundResource(0);
                    ImageLoaderUtils.displayImage(head,
                            appBean.getIcon(),
                            ImageLoaderUtils.appIconOptions);

                }
                // The view's context is cast to BaseActivity, so this row must live in a
                // BaseActivity.
                itemLayout.setOnClickListener(new AppClickListener((BaseActivity) appItemLayout.context,
                        appBean));
            }
            return true;
        }
        else if (view.getId() == R.id.cv_item_main
                && data instanceof AppBean) {
            AppBean cardBean = (AppBean) data;
            ((CardView) view).bindData(cardBean);
            ((CardView) view).toggleListener = new CardExpandListener(this, cardBean);
            return true;
        }
        else if (view.getId() == R.id.list_divider_ll_title
                && data instanceof String) {
            // The string must be a color that Color.parseColor accepts, such as "#RRGGBB";
            // otherwise it throws IllegalArgumentException.
            view.setBackgroundColor(Color.parseColor(((String) data)));
            return true;
        }
        else if (view.getId() == R.id.rv_recommend_list
                && data instanceof List) {
            RecyclerView recyclerView = (RecyclerView) view;
            owner.recyclerAdapter = recyclerView.getAdapter();
            // A redraw alone is enough only when the existing adapter wraps this very list
            // instance, compared by reference. A different list, or no adapter at all, gets a new
            // horizontal layout manager and a fresh adapter from the fragment. The cast assumes
            // that any existing adapter is a MultiTypeAdapter.
            if (owner.recyclerAdapter != null
                    && data == ((MultiTypeAdapter) owner.recyclerAdapter).getData()) {
                owner.recyclerAdapter.notifyDataSetChanged();
            } else {
                LinearLayoutManager manager = new LinearLayoutManager(owner.activity,
                        LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(manager);
                owner.recyclerAdapter = owner.createRecommendAdapter((List) data);
                recyclerView.setAdapter(owner.recyclerAdapter);
            }
            return true;
        } else {
            return false;
        }
    }
}
