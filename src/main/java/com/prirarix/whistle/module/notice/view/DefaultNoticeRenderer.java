/*
 * Item renderer for notice beans that reports layout id 0, binds nothing to the holder and marks
 * every item as not selectable.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.utils.adapter.MultiTypeAdapter.ItemRenderer;
import com.prirarix.whistle.common.utils.adapter.RecyclerViewHolder;

public class DefaultNoticeRenderer implements ItemRenderer<NoticeBean> {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, NoticeBean item, int position) {

    }

    @Override
    public boolean isSelectable(NoticeBean item) {
        return false;
    }
}
