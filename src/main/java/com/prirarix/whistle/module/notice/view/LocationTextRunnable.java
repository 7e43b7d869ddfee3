/*
 * Each time it runs, it sets the activity's location text view to the location held in
 * contentBean.
 */
package com.prirarix.whistle.module.notice.view;

final class LocationTextRunnable implements Runnable {
    final NoticeDetailActivity activity;


    LocationTextRunnable(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.locationView.setText(activity.contentBean.getLocation());
    }
}
