/*
 * Callbacks the QR presenter uses to drive the card screen: show a code bitmap, show a failure, or
 * show the scan result.
 */
package com.prirarix.whistle.module.my_card;

import android.graphics.Bitmap;

import com.prirarix.whistle.common.entity.CardResultBean;

public interface MyCardView {

    /**
     * 显示二维码
     *
     * @param bitmap 二维码
     */
    void showQRCode(Bitmap bitmap);

    /**
     * 显示二维码生成失败
     */
    void showQRCodeError();

    /**
     * 显示结果
     */
    void showResult(CardResultBean result);
}
