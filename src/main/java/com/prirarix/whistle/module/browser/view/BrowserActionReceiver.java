/*
 * Reacts to app-wide broadcasts for one InnerBrowser. An IP-reject alert or an app-disable notice
 * shows a dialog whose button finishes the browser, but only when the broadcast's app id equals
 * the browser's own non-empty appId. A refresh broadcast reloads the view whatever its extras.
 * Dialog buttons hold this receiver and reach the activity through its browser field.
 */
package com.prirarix.whistle.module.browser.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.net.URLDecoder;

final class BrowserActionReceiver
  extends BroadcastReceiver
{
  final InnerBrowser browser;
  
  BrowserActionReceiver(InnerBrowser browser)
  {
    this.browser = browser;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("com.prirarix.whistle.action_show_ip_reject_alert"))
    {
      String appId = intent.getStringExtra("appId");
      // A null or different appId extra leaves the alert unshown, so a broadcast for another app
      // does not close this browser.
      if ((!TextUtils.isEmpty(browser.appId)) && (browser.appId.equals(appId)))
      {
        String notice = intent.getStringExtra("notice");
        try
        {
          // The notice arrives URL-encoded and is decoded with the platform default charset; if
          // decoding throws, the raw extra is shown as it is.
          notice = URLDecoder.decode(notice);
        }
        catch (Exception ignored) {}
        WhistleUtils.showSingleButtonDialog(browser, browser.getString(R.string.tips), notice, browser.getString(R.string.close), false, new FinishActivityListener(this));
      }
    }
    else if (intent.getAction().equals("com.prirarix.whistle.action_receive_app_disable"))
    {
      String appId = intent.getStringExtra("data");
      if ((!TextUtils.isEmpty(browser.appId)) && (browser.appId.equals(appId))) {
        DensityUtils2.showAppUnavailableDialog(browser, false, browser.appId, new CloseBrowserListener(this));
      }
    }
    else if (intent.getAction().equals("com.prirarix.whistle.action_refresh_browser"))
    {
      browser.refreshView();
    }
  }
}
