/*
 * Click handler with an empty onClick; setting it on a view makes the view clickable while a tap
 * has no effect.
 */
package com.fenvolix.school.activity;

import android.view.View;

/**
 * 空操作点击监听器
 */
final class NoOpClickListener implements View.OnClickListener {
    final SelectSchoolActivity activity;

    NoOpClickListener(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
