package com.prirarix.whistle.module.browser.view;

import android.view.View;

final class FinishClickListener
  implements View.OnClickListener
{
  final InnerBrowser browser;
  
  FinishClickListener(InnerBrowser paramInnerBrowser)
  {
    browser = paramInnerBrowser;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    browser.finish();
  }
}
