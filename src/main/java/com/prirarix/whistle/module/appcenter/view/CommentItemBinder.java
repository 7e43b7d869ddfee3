/*
 * Binds one comment row's time, star rating and reply text, returning true for those three views
 * and false for any other.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

final class CommentItemBinder implements HeadItemAdapter.HeadItemBindListener {
    final AppCommentFragment fragment;

    CommentItemBinder(AppCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean bindView(View view, Object data, Object binder) {
        boolean isBind = false;
        if (view.getId() == R.id.app_comment_time) {
            // There is no type check here, so non-String data throws ClassCastException, while
            // null is accepted and clears the text.
            String time = (String) data;
            ((TextView) view).setText(time);
            isBind = true;
        } else if (view.getId() == R.id.app_rating && data instanceof Integer) {
            ((RatingBar) view).setRating(((Integer) data).intValue());
            isBind = true;
        } else if (view.getId() == R.id.app_comment_reply) {
            String reply = (String) data;
            // An empty or null reply hides the view, but its text is still set; a null reply is
            // concatenated as "null" after the prefix.
            view.setVisibility(TextUtils.isEmpty(reply) ? View.GONE : View.VISIBLE);
            ((TextView) view).setText("回复：" + reply);
            isBind = true;
        }
        return isBind;
    }
}
