package com.hyphenate.easeui.badge;

import android.content.Context;
import android.content.Intent;

/** Stand-in for EaseUI's badge helper: broadcasts the unread count to launchers that show badges on the app icon. */
public class BadgeUtils {
    public static void applyCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
