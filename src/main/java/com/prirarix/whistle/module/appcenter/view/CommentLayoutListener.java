/*
 * Global layout listener on the comment list that hides the footer when every row fits on one
 * screen and shows it otherwise; it stays registered, so it re-checks on each layout pass.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import android.view.ViewTreeObserver;

final class CommentLayoutListener  implements ViewTreeObserver.OnGlobalLayoutListener {
    final AppCommentListCallback callback;

    CommentLayoutListener(AppCommentListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onGlobalLayout() {
        // E.g. with 8 adapter items and rows 0 to 7 visible, both conditions hold and the footer
        // is hidden; a list that needs scrolling fails one of the tests.
        if (callback.fragment.commentList.getFirstVisiblePosition() == 0 && callback.fragment.commentList.getLastVisiblePosition() == callback.fragment.commentList.getAdapter().getCount() - 1 ){// 所有条目都在一屏内时隐藏底部视图
            callback.fragment.footerProgress.setVisibility(View.GONE);
        } else {
            callback.fragment.footerProgress.setVisibility(View.VISIBLE);
        }
    }
}
