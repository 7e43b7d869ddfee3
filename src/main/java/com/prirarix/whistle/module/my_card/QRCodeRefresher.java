/*
 * The control the card screen uses on its presenter: start a new QR code or stop pending
 * refreshes.
 */
package com.prirarix.whistle.module.my_card;

public interface QRCodeRefresher {

    /**
     * 刷新二维码
     */
    void refresh();

    /**
     * 取消刷新
     */
    void cancelRefresh();
}
