/*
 * Dismisses the fragment's more popup on click. morePopup is dereferenced without a null check, so
 * it must exist whenever this listener can fire.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.view.View;

/**
 * 关闭Popup的点击事件
 */

final class PopupDismissClickListener implements View.OnClickListener {
    final MainPageFragment owner;

    PopupDismissClickListener(MainPageFragment mainPageFragment) {
        this.owner = mainPageFragment;
    }

    @Override
    public void onClick(View v) {
        owner.morePopup.dismiss();
    }
}
