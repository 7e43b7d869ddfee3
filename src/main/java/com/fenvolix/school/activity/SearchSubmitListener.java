/*
 * Submitting a search and the search box losing focus both call exitSearchMode, so either ends
 * search mode.
 */
package com.fenvolix.school.activity;

import com.prirarix.whistle.common.widget.SearchEditText;

/**
 * 搜索监听器 - 退出搜索模式
 */
final class SearchSubmitListener implements SearchEditText.OnSearchListener, SearchEditText.BlurListener {
    final SelectSchoolActivity activity;

    SearchSubmitListener(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearch() {
        // 退出搜索模式
        activity.exitSearchMode();
    }

    @Override
    public final void onBlur() {
        // 取消搜索时回到学校列表
        activity.exitSearchMode();
    }
}
