package com.prirarix.whistle.common.entity;

/**
 * The answer to a login or profile request: the user, the session's verify key, the chat password,
 * and a captcha image (Base64) when the login needs one.
 */
public class UserLoginResult {

    UserBean my_info;
    String verify;
    String easep;
    String image;

    public UserBean getMy_info() {
        return my_info;
    }

    public String getVerify() {
        return verify;
    }

    public String getEasep() {
        return easep;
    }

    public String getImage() {
        return image;
    }
}
