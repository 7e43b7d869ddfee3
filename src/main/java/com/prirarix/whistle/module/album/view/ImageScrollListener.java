package com.prirarix.whistle.module.album.view;

import android.widget.AbsListView;

import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

/**
 * 图片异步加载中滑动时的处理
 */
final class ImageScrollListener implements AbsListView.OnScrollListener

{

     ImageScrollListener(SelectPhotoActivity selectphotoactivity) {
        host = selectphotoactivity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        // State 0 is SCROLL_STATE_IDLE. Images load only while the list is at rest and pause
        // during any scroll.
        if(i == 0)
            ImageLoaderUtils.resume();
        else
            ImageLoaderUtils.pause();
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j,
            int k) {
    }

    private final SelectPhotoActivity host;
}
