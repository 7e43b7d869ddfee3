package com.prirarix.whistle.common.widget.ADBanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.prirarix.whistle.common.entity.AppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The carousel at the top of the main page: one page per app, showing its image; a tap opens
 * the app. While looping it turns to the next page every four seconds.
 */
public class ADBannerView extends FrameLayout implements Runnable {
    static final long LOOP_DELAY = 4000;
    public final Handler loopHandler = new Handler(Looper.getMainLooper());
    final ViewPager pager;
    final List<AppBean> banners = new ArrayList<>();

    public ADBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new BannerPagerAdapter(banners));
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerList(List<AppBean> list) {
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
        pager.getAdapter().notifyDataSetChanged();
    }

    public void startLoop() {
        loopHandler.removeCallbacksAndMessages(null);
        if (banners.size() > 1) {
            loopHandler.postDelayed(this, LOOP_DELAY);
        }
    }

    /** Turns to the next page, after the last back to the first, and waits for the next turn. */
    @Override
    public void run() {
        if (banners.size() > 1) {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % banners.size());
            loopHandler.postDelayed(this, LOOP_DELAY);
        }
    }
}
