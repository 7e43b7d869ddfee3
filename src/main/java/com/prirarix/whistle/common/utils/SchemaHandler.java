/*
 * Entry point for external ACTION_VIEW links into the app. handleViewIntent rewrites the link's
 * scheme and checks its domain query parameter against the app's domain. For the three detail
 * paths it starts a token refresh whose callback is a LinkOpener, and links for another domain get
 * the not-belong dialog. The two package-level dialog helpers are shared with MsgInfoCallback and
 * show on the current top activity.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;

/**
 * APP 外 link 跳转
 */
public final class SchemaHandler {
    static void showNoticeDeletedDialog() {
        WhistleApplication app = WhistleApplication.getInstance();
        WhistleUtils.showSingleButtonDialog(app.topActivity, R.string.tips, R.string.notice_is_deleted, R.string.ok, false, null);
    }

    public static void handleViewIntent(Intent intent) {
        String action = intent.getAction();
        boolean actionView = Intent.ACTION_VIEW.equals(action);
        try {
            if (actionView) {
                String dataString = intent.getDataString();
                if (!TextUtils.isEmpty(dataString)) {
                    String[] mHttpLink = dataString.split("://");
                    String schma = mHttpLink[0] + "child://" + mHttpLink[1];
                    Uri uri = Uri.parse(schma);
                    String domain = uri.getQueryParameter("domain");
                    // Calling equals on the app's domain means a missing domain parameter (null)
                    // just fails the check and leads to the not-belong dialog.
                    if (WhistleApplication.getInstance().getDomain().equals(domain)) {
                        String path = uri.getPath();
                        switch (path) {
                            case "/notice/detail":
                            case "/sys_msg/detail":
                            case "/app_msg/detail":
                                Activity checkedActivity = WhistleApplication.getInstance().topActivity;
                                // Without a usable top activity the link is dropped without any
                                // message.
                                if (WhistleUtils.isActivityAvailable(checkedActivity)) {
                                    LinkOpener handler = new LinkOpener(uri, checkedActivity);
                                    String token = WhistleApplication.getInstance().getDeviceToken();
                                    // LinkOpener.onRefresh is the callback given to the login
                                    // check.
                                    WhistleUtils.refreshToken(token, handler);
                                }
                                break;
                            default:
                                // 不需要处理的 schma
                                break;
                        }
                    } else {
                        showNotBelongDialog();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception raised while parsing or dispatching is printed and swallowed rather
            // than propagated.
            e.printStackTrace();
        }
    }

    static void showNotBelongDialog() {
        WhistleApplication app = WhistleApplication.getInstance();
        WhistleUtils.showSingleButtonDialog(app.topActivity, R.string.tips, R.string.tips_this_notice_not_belong_you, R.string.ok, false, null);
    }
}
