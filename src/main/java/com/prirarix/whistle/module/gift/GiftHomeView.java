/*
 * View contract for the gift home screen: its presenter hands over either the loaded home data or
 * a network-error notice.
 */
package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.common.base.swipeback.BaseView;
import com.prirarix.whistle.common.entity.GiftHomeBean;

public interface GiftHomeView extends BaseView {
    void showHome(GiftHomeBean giftHomeBean);
    void showNetworkError();
}
