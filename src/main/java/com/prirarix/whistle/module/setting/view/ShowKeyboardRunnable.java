/*
 * Opens the soft keyboard for the fragment's first input; step 1 posts it 100 ms after building
 * the view.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class ShowKeyboardRunnable implements Runnable {
    final GetBackPasswordStepFragment fragment;

    ShowKeyboardRunnable(GetBackPasswordStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        WhistleUtils.showSoftInput(fragment.activity, fragment.inputOne);
    }
}
