/*
 * Watches vertical drags on a notice list to hide or show the title bar of the parent
 * MyNoticeFragment. The owner's parent fragment must be that type for the cast to succeed. The y
 * of each ACTION_DOWN is the reference for later events, and events are ignored while the parent
 * is animating. It always returns false, so the list still scrolls normally.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;

import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.widget.SlideAnimation;

final class NoticeListTouchListener implements View.OnTouchListener {
    float downY;
    final ListView listView;
    final BaseNoticeListFragment owner;

    NoticeListTouchListener(BaseNoticeListFragment BaseNoticeListFragment, ListView listView) {
        this.owner = BaseNoticeListFragment;
        this.listView = listView;
        this.downY = 0.0f;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MyNoticeFragment myNoticeFragment = (MyNoticeFragment) this.owner.getParentFragment();
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.downY = motionEvent.getY();
        } else if (myNoticeFragment.animating) {
        } else {
            if (myNoticeFragment.titleVisible) {
                this.listView.requestDisallowInterceptTouchEvent(false);
                // Hide the title when swiping up, unless the whole list already fits on screen
                if (!(this.listView.getFirstVisiblePosition() == 0 && this.listView.getLastVisiblePosition() == this.listView.getAdapter().getCount() + -1) && this.downY - motionEvent.getY() > DensityUtils2.dip2px(16.0f, this.owner.context)) {
                    SlideAnimation slideAnimation = new SlideAnimation(myNoticeFragment.titleContainer, 0);
                    slideAnimation.setDuration(150);
                    slideAnimation.setInterpolator(new DecelerateInterpolator());
                    slideAnimation.setAnimationListener(new TitleHideAnimationListener(myNoticeFragment));
                    myNoticeFragment.titleContainer.startAnimation(slideAnimation);
                }
            } else if (motionEvent.getY() - this.downY > DensityUtils2.dip2px(10.0f, this.owner.context)) {
                myNoticeFragment.showTitleBar();
            }
        }
        return false;
    }
}
