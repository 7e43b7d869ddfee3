/*
 * Throttled button action for the IP-reject dialog shown by BrowserActionReceiver; it finishes the
 * browser that owns the receiver.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class FinishActivityListener
  extends ThrottledClickListener
{
  final BrowserActionReceiver receiver;
  
  FinishActivityListener(BrowserActionReceiver receiver)
  {
    super();
    this.receiver = receiver;
  }
  
  @Override
  public final void onThrottledClick(View v)
  {
    receiver.browser.finish();
  }
}
