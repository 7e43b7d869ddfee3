/*
 * Supplies a prebuilt list of page views to the guide ViewPager. The count is the list size, and
 * each page is attached to the container when instantiated and removed when destroyed. Each view
 * is its own page key, so isViewFromObject compares by identity.
 */
package com.prirarix.whistle.module.notice.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

final class GuidePagerAdapter extends PagerAdapter {
    final NoticeMarkReceiptGuideActivity activity;
    final ArrayList pages;

    GuidePagerAdapter(NoticeMarkReceiptGuideActivity activity, ArrayList pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container,
                                        int position) {
        // Each element of pages must be a View, because it is cast here.
        container.addView((View) pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container,
                                  int position, Object object) {
        container.removeView((View) pages.get(position));
    }
}
