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
  
  CommentClickListener(InnerBrowser paramInnerBrowser)
  {
    super(500);
    browser = paramInnerBrowser;
  }
  
  @Override
  public final void onThrottledClick(View paramView)
  {
    Intent localIntent = new Intent(browser, AppCommentActivity.class);
    localIntent.putExtra("app_id", browser.appId);
    browser.startActivity(localIntent);
    EventReporter.countEventWithParams(browser, "115", EventReporter.commonParams(browser.appName));
    if (browser.popupWindow != null) {
      browser.popupWindow.dismiss();
    }
  }
}
