/*
 * Unthrottled click action that finishes the given browser activity.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;

final class FinishClickListener
  implements View.OnClickListener
{
  final InnerBrowser browser;
  
  FinishClickListener(InnerBrowser browser)
  {
    this.browser = browser;
  }
  
  @Override
  public final void onClick(View v)
  {
    browser.finish();
  }
}
