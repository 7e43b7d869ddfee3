/*
 * Opens AppCommentActivity for the browser's current app, reports event "115" with the app name,
 * then closes the menu popup. Throttling uses the 500 passed to the superclass.
 */
package com.prirarix.whistle.module.browser.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.module.appcenter.view.AppCommentActivity;

final class CommentClickListener
  extends ThrottledClickListener
{
  final InnerBrowser browser;
  
  CommentClickListener(InnerBrowser browser)
  {
    super(500);
    this.browser = browser;
  }
  
  @Override
  public final void onThrottledClick(View v)
  {
    Intent intent = new Intent(browser, AppCommentActivity.class);
    // appId is passed under app_id as it is, even when empty or null.
    intent.putExtra("app_id", browser.appId);
    browser.startActivity(intent);
    EventReporter.countEventWithParams(browser, "115", EventReporter.commonParams(browser.appName));
    if (browser.popupWindow != null) {
      browser.popupWindow.dismiss();
    }
  }
}
