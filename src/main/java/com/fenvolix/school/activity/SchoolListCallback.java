/*
 * Processes the school-list reply for SelectSchoolActivity. An empty list shows a toast and sets
 * the loading view to state 0; otherwise the loading view is dismissed, the items become the
 * activity's schools, each pinyin is normalised, the list is sorted by the items' natural
 * ordering, built in the LOCATING state, and locating starts.
 */
package com.fenvolix.school.activity;

import android.widget.Toast;

import com.prirarix.whistle.common.entity.GetSchoolListResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

import java.util.Collections;

/**
 * 学校列表加载回调 - 解析学校列表并对拼音进行排序
 */
final class SchoolListCallback extends LoadingResponseCallback {
    final SelectSchoolActivity activity;

    SchoolListCallback(SelectSchoolActivity activity, WhistleLoadingView loadingView) {
        super(loadingView);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        GetSchoolListResultBean resultBean = (GetSchoolListResultBean) ((DataObject) httpTask.data).getData();
        if (resultBean.getItems().size() <= 0) {
            // 学校列表为空
            ToastUtils2.makeText("学校列表为空", Toast.LENGTH_SHORT).show();
            activity.setLoadingViewState(0);
        } else {
            // 隐藏加载视图
            activity.dismissLoadingView();
            // 去除拼音前面的数字
            activity.schools = resultBean.getItems();
            for (GetSchoolListResultBean.SchoolItemInfo schoolInfo : activity.schools) {
                // Upper-cases and trims, then strips leading digits one at a time: " 12abc"
                // becomes "12ABC", then "2ABC", then "ABC". A blank pinyin, or one made only of
                // digits such as "123", ends as "A", because the empty string becomes "a" and is
                // upper-cased when saved.
                String pinyin = schoolInfo.getPinyin().toUpperCase().trim();
                if (pinyin.isEmpty()) {
                    pinyin = "a";
                }
                while (true) {
                    if (pinyin.isEmpty()) {
                        pinyin = "a";
                    }
                    String c = pinyin.substring(0, 1);
                    try {
                        // Integer.parseInt on one character succeeds only for a digit, so the
                        // exception is the loop's exit: the first non-digit character ends
                        // stripping and the result is saved.
                        Integer.parseInt(c);
                        pinyin = pinyin.substring(1);
                    } catch (Exception ex) {
                        schoolInfo.setPinyin(pinyin.toUpperCase().trim());
                        break;
                    }
                }
            }
            // Sorting uses the items' own Comparable ordering and must come after the pinyin
            // rewrite above.
            Collections.sort(activity.schools);
            // 构建学校列表
            activity.rebuildList(SelectSchoolActivity.LocateState.LOCATING);
            // 开始定位学校
            activity.startLocate();
        }
    }
}
