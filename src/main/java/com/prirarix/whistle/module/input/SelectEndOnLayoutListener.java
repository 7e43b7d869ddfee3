/*
 * One-shot layout listener that moves the cursor to the end of prefilled text after the first
 * layout. It then removes itself, so later layouts do not move the cursor again.
 */
package com.prirarix.whistle.module.input;

import android.view.ViewTreeObserver;

final class SelectEndOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ContentInputActivity activity;

    SelectEndOnLayoutListener(ContentInputActivity activity) {
        this.activity = activity;
    }

	@Override
    public final void onGlobalLayout() {
        activity.editText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.editText.setSelection(activity.editText.getText().length());
    }
}
