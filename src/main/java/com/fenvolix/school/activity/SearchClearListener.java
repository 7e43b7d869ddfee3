package com.fenvolix.school.activity;

import com.prirarix.whistle.common.widget.SearchEditText;

/**
 * 搜索清空监听器 - 搜索框清空时重置列表
 */
final class SearchClearListener implements SearchEditText.OnClearListener {
    final SelectSchoolActivity activity;

    SearchClearListener(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClear() {
        // 清除输入时刷新学校列表
        SelectSchoolActivity.clearSearchInput(this.activity);
    }
}
