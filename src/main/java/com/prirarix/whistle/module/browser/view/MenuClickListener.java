package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class MenuClickListener
  extends ThrottledClickListener
{
  final InnerBrowser browser;
  
  MenuClickListener(InnerBrowser paramInnerBrowser)
  {
    super(500);
    browser = paramInnerBrowser;
  }
  
  @Override
  public final void onThrottledClick(View paramView)
  {
    browser.showMenuPopup();
  }
}
