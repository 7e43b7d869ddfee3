/*
 * Applies tab visibility on the main thread. A message with what 10000 carries a Boolean saying
 * whether the sent tab should exist. The handler rebuilds the owner's fragments list in tab order
 * (received, optionally sent, collected), then removes or restores the sent tab view in the
 * SingleSelectLayout, remembering its position in removedTab and removedTabIndex. The two steps
 * must agree, because TabSelectListener maps a tab index straight into fragments.
 */
package com.prirarix.whistle.module.notice.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.SingleSelectLayout;
import com.prirarix.whistle.common.widget.TabClickListener;

final class MainMessageHandler extends Handler {
    final MyNoticeFragment owner;

    MainMessageHandler(MyNoticeFragment fragment, Looper looper) {
        super(looper);
        owner = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        // Other message codes are ignored.
        if (message.what == 10000) {
            boolean isShow = ((Boolean) message.obj).booleanValue();
            // Rebuilt from scratch, so repeated messages never leave duplicate entries.
            owner.fragments.clear();
            owner.fragments.add(owner.receivedFragment);
            if (isShow) {
                owner.fragments.add(owner.sentFragment);
            }
            owner.fragments.add(owner.collectedFragment);
            SingleSelectLayout tabLayout = owner.tabLayout;
            if (isShow) {
                // Put the previously removed "sent" tab back at its old position
                if (tabLayout.removedTab != null && tabLayout.removedTabIndex != -1
                        && tabLayout.removedTab.getId() == R.id.tv_sended_notice_panel) {
                    tabLayout.removedTab.setOnClickListener(new TabClickListener(tabLayout));
                    // Re-inserting at the saved index puts the sent tab back between received and
                    // collected.
                    tabLayout.addView(tabLayout.removedTab, tabLayout.removedTabIndex);
                    tabLayout.requestLayout();
                    // Tabs at or after the insertion point shift right by one, so the selection
                    // follows its tab; e.g. selected 1 with removedTabIndex 1 becomes 2.
                    if (tabLayout.selectedIndex >= tabLayout.removedTabIndex) {
                        tabLayout.select(tabLayout.selectedIndex + 1, false);
                    }
                    // Clearing both makes a second show message do nothing.
                    tabLayout.removedTab = null;
                    tabLayout.removedTabIndex = -1;
                }
            } else {
                // Remove the "sent" tab and remember where it was
                View tab = tabLayout.findViewById(R.id.tv_sended_notice_panel);
                // A null lookup means the tab is already removed, so a repeated hide message
                // changes nothing.
                if (tab != null) {
                    int childCount = tabLayout.getChildCount();
                    int index = -1;
                    // The index is found before removeView, because removal loses the position
                    // that a later restore needs.
                    for (int i = 0; i < childCount; i++) {
                        if (tab == tabLayout.getChildAt(i)) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        tabLayout.removeView(tab);
                        tabLayout.removedTab = tab;
                        tabLayout.removedTabIndex = index;
                        tabLayout.requestLayout();
                        // A selection at or after the removed index moves down one; e.g. collected
                        // at 2 becomes 1, and a selected sent tab at 1 falls back to 0.
                        if (tabLayout.selectedIndex >= tabLayout.removedTabIndex) {
                            tabLayout.select(tabLayout.selectedIndex - 1, false);
                        }
                    }
                }
            }
        }
    }
}
