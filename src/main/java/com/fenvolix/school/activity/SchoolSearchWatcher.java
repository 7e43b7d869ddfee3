/*
 * Live filter for the school search panel. Each text change rebuilds activity.searchResults from
 * the full schools list, matching the keyword against the name or, lower-cased under the
 * activity's locale, against the pinyin. The matches are turned into rows with buildSchoolItems
 * and searchAdapter is refreshed. Emptying the text empties the results and removes the empty
 * view. The after and before hooks only log.
 */
package com.fenvolix.school.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.prirarix.whistle.common.entity.GetSchoolListResultBean;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索输入框文本变化监听器 - 实时过滤学校列表
 */
final class SchoolSearchWatcher implements TextWatcher {
    final SelectSchoolActivity activity;

    SchoolSearchWatcher(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        AppLogger.info("SchoolListActivity", "afterTextChanged " + s.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        AppLogger.info("SchoolListActivity", "beforeTextChanged " + s + " " + start + " " + count + " " + after);
    }

    @Override
    public final void onTextChanged(CharSequence keyword, int start, int before, int count) {
        List<GetSchoolListResultBean.SchoolItemInfo> filtered;
        List filteredItems;
        // Any non-empty text, even a single space, takes the filter branch.
        boolean hasKeyword = keyword.length() > 0;
        if (hasKeyword) {
            // 搜索列表没有空视图时，设置空视图
            if (activity.searchResultList.getEmptyView() == null) {
                WhistleUtils.addEmptyView(activity.searchResultList);
            }
            // 按关键词过滤学校列表
            if (activity.searchResults == null) {
                activity.searchResults = new ArrayList<>();
            } else {
                activity.searchResults.clear();
            }
            // Name matching is case-sensitive and uses the keyword as typed, while pinyin matching
            // lowercases both sides, e.g. "bei" matches pinyin "BEIJING" through "beijing".
            for (GetSchoolListResultBean.SchoolItemInfo info : activity.schools) {
                // 匹配学校名称或拼音
                if (info.getName().contains(keyword) ||
                        info.getPinyin().toLowerCase(activity.locale)
                                .contains(String.valueOf(keyword).toLowerCase(activity.locale))) {
                    // 符合条件，加入结果
                    activity.searchResults.add(info);
                }
            }
            // 重建搜索结果列表
            filtered = activity.searchResults;
            // searchItems is cleared and refilled in place rather than replaced, then the adapter
            // is notified.
            filteredItems = activity.buildSchoolItems(filtered, keyword.toString());
            activity.searchItems.clear();
            activity.searchItems.addAll(filteredItems);
            // 刷新搜索结果适配器
            activity.searchAdapter.notifyDataSetChanged();
        } else {
            // 移除空视图
            activity.searchResultList.setEmptyView(null);
            // This branch needs searchResults to exist already, which the filter branch creates on
            // the first keyword; the rebuild uses the emptied list.
            activity.searchResults.clear();
            // 重建学校列表
            filtered = activity.searchResults;
            filteredItems = activity.buildSchoolItems(filtered, keyword.toString());
            activity.searchItems.clear();
            activity.searchItems.addAll(filteredItems);
            activity.searchAdapter.notifyDataSetChanged();
        }
    }
}
