/*
 * Clearing the search box and giving it focus both call enterSearchMode, so either action shows
 * the search results panel.
 */
package com.fenvolix.school.activity;

import com.prirarix.whistle.common.widget.SearchEditText;

/**
 * 搜索清空监听器 - 搜索框获得焦点或被清空时进入搜索模式（显示搜索结果面板）
 */
final class SearchClearListener implements SearchEditText.OnClearListener, SearchEditText.FocusListener {
    final SelectSchoolActivity activity;

    SearchClearListener(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClear() {
        // 清除输入时留在搜索面板，不显示“无结果”
        activity.enterSearchMode();
    }

    @Override
    public final void onFocus() {
        activity.enterSearchMode();
    }
}
