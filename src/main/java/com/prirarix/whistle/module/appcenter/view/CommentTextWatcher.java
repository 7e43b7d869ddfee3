/*
 * Keeps the comment screen's submit button and character counter in step with the comment field
 * after every edit.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {
    final AppCommentActivity activity;

    CommentTextWatcher(final AppCommentActivity appCommentActivity) {
        this.activity = appCommentActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The text is read from the field rather than from the Editable argument. Empty text
        // disables the button, and the counter shows the raw length over a fixed 140, for example
        // 12/140.
        String content = this.activity.contentEdit.getText().toString();
        this.activity.commitButton.setEnabled(!TextUtils.isEmpty(content));
        this.activity.wordsLimitText.setText(content.length() + "/140");
    }
}
