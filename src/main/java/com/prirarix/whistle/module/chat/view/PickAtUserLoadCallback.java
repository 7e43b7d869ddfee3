/*
 * Builds the pick-user list and its alphabetical section index from a loaded organization user
 * list. After the base success handling, the activity's users and userItems are refilled and each
 * user gets a pinyin value. The current user is dropped, the rest are sorted with
 * UserPinyinComparator, and each becomes a list item. Sections, sectionPinyins, sectionIndex and
 * sectionPositions are filled so each letter maps to its first row, and the adapter is notified
 * last.
 */
package com.prirarix.whistle.module.chat.view;

import android.text.TextUtils;

import com.hyphenate.util.HanziToPinyin;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class PickAtUserLoadCallback extends LoadingResponseCallback {
    private final PickAtUserActivity activity;

    PickAtUserLoadCallback(PickAtUserActivity activity,
                           WhistleLoadingView loadingView) {
        super(loadingView);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpTask task) {
        super.onSuccess(task);
        DataObject mDataObject = (DataObject) task.data;
        activity.users.clear();
        activity.userItems.clear();
        activity.users.addAll(((OrgTreeBean) mDataObject.getData()).getUser());
        UserBean user = null;
        // fill in missing pinyin and find the current user, who is left out of the list
        for (UserBean bean : activity.users) {
            if (TextUtils.isEmpty(bean.getPinyin())) {
                List<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance()
                        .get(bean.getName());
                // A missing pinyin takes the target of the first token HanziToPinyin returns for
                // the name; an existing one has its dots removed, so "zhang.san" becomes
                // "zhangsan".
                bean.setPinyin(tokens.get(0).target);
            } else {
                bean.setPinyin(bean.getPinyin()
                        .replaceAll("\\.", ""));
            }
            if (activity.application.getCurrentUser()
                    .getId()
                    .equals(bean.getId())) {
                user = bean;
            }
        }
        // If the current user is not in the list, user stays null and this remove changes nothing.
        activity.users.remove(user);
        Collections.sort(activity.users, new UserPinyinComparator(this));
        int scrollPos = 0;
        for (OrgUserBean userBean : activity.users) {
            Map<String, Object> map = activity.buildUserItem(userBean, null);
            activity.userItems.add(map);
            // The section is the pinyin's first letter in upper case, so "zhangsan" goes under
            // "Z".
            String section = userBean.getPinyin()
                    .substring(0, 1)
                    .toUpperCase();
            List<String> names;
            if (activity.sections.contains(section)) {
                names = activity.sectionPinyins.get(section);
                names.add(userBean.getPinyin());
            } else {
                activity.sections.add(section);
                names = new ArrayList<>();
                names.add(userBean.getPinyin());
                activity.sectionPinyins.put(section, names);
            }
        }

        // Each section starts at the total size of the sections before it: A with 2 names and B
        // with 3 give sectionIndex A to 0 and B to 2, and sectionPositions [0, 2].
        for (int i = 0; i < activity.sections.size(); i++) {
            activity.sectionIndex.put(activity.sections.get(i), scrollPos);
            activity.sectionPositions.add(scrollPos);
            scrollPos += activity.sectionPinyins.get(activity.sections.get(i))
                    .size();

        }
        activity.adapter.notifyDataSetChanged();
    }
}
