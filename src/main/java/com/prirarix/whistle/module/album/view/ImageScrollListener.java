/*
 * Pauses image loading through ImageLoaderUtils whenever the grid scrolls or flings, and resumes
 * it once the grid is idle.
 */
package com.prirarix.whistle.module.album.view;

import android.widget.AbsListView;

import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

/**
 * 图片异步加载中滑动时的处理
 */
final class ImageScrollListener implements AbsListView.OnScrollListener

{

     ImageScrollListener(SelectPhotoActivity host) {
        this.host = host;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Images load only while the list is at rest and pause
        // during any scroll.
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            ImageLoaderUtils.resume();
        else
            ImageLoaderUtils.pause();
    }

    /**
     * Only scroll state changes matter here, so per-position updates are ignored.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    private final SelectPhotoActivity host;
}
