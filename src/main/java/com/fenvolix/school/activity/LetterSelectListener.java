/*
 * Scrolls the school list when a letter is picked on the side BladeView, looking up the target row
 * in the activity's sectionPositions map.
 */
package com.fenvolix.school.activity;

import com.prirarix.whistle.common.widget.BladeView;

/**
 * 侧边字母栏监听器 - 选择字母时滚动到对应的学校列表位置
 */
final class LetterSelectListener implements BladeView.OnLetterChangedListener {
    final SelectSchoolActivity activity;

    LetterSelectListener(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    /**
     * "#" always jumps to row 0; a letter with no entry in sectionPositions leaves the list where
     * it is.
     */
    @Override
    public final void onLetterChanged(String letter) {
        // 将显示的位置跳转到指定的字符
        if (letter.equals("#")) {
            // "#"号对应列表顶部
            activity.friendsListView.setSelection(0);
        } else if (activity.sectionPositions.get(letter) != null) {
            // 跳转到该字母对应的位置
            activity.friendsListView.setSelection(activity.sectionPositions.get(letter));
        }
    }
}
