package com.prirarix.whistle.common.entity;

/** A captcha image (Base64). */
public class CheckVerifyCodeResult {

    String image;

    public String getImage() {
        return image;
    }
}
