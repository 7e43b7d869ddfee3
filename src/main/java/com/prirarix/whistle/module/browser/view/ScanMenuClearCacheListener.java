/*
 * Image popup menu action that stops ImageLoader's tasks, unregisters the popup's broadcast
 * receiver through BroadcastUtils, and dismisses the popup window if one exists.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.BroadcastUtils;

public final class ScanMenuClearCacheListener
  extends ThrottledClickListener
{
  final BrowserImgPopup popup;
  
  public ScanMenuClearCacheListener(BrowserImgPopup popup)
  {
    super(500);
    this.popup = popup;
  }
  
  @Override
  public final void onThrottledClick(View v)
  {
    // ImageLoader is the shared instance, so this stops loading for the whole app, not just this
    // popup.
    ImageLoader.getInstance().stop();
    BroadcastUtils.unregisterReceiver(popup.receiver);
    if (popup.popupWindow != null) {
      popup.popupWindow.dismiss();
    }
  }
}
