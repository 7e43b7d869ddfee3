package com.prirarix.whistle.common.widget.ADBanner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.AppClickListener;

import java.util.List;

/** The pages of an ADBannerView: each app's image, opening the app on a tap. */
final class BannerPagerAdapter extends PagerAdapter {
    final List<AppBean> banners;

    BannerPagerAdapter(List<AppBean> banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are rebuilt whenever the list changes. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppBean app = banners.get(position);
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(app.getIcon(), image);
        image.setOnClickListener(new AppClickListener((BaseActivity) container.getContext(), app));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
