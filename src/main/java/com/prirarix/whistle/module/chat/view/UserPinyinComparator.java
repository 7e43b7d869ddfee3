package com.prirarix.whistle.module.chat.view;

import com.prirarix.whistle.common.entity.OrgUserBean;

import java.util.Comparator;

/**
 * Orders members by their pinyin, ignoring case.
 */
final class UserPinyinComparator implements Comparator<OrgUserBean> {
    final PickAtUserLoadCallback callback;

    UserPinyinComparator(PickAtUserLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final int compare(OrgUserBean a, OrgUserBean b) {
        return a.getPinyin().compareToIgnoreCase(b.getPinyin());
    }
}
