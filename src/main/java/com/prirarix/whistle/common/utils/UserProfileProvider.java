/*
 * Answers EaseUI user-profile lookups by turning the app's UserBean for a username into an
 * EaseUser with its avatar, nickname and initial letter.
 */
package com.prirarix.whistle.common.utils;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.prirarix.whistle.common.entity.UserBean;

/**
 * 用户信息提供者
 * 以供 Ease SDK 中显示用户信息使用，需要返回用户相关信息
 */
public final class UserProfileProvider implements EaseUI.EaseUserProfileProvider {
    private final EaseHelper easeHelper;

    public UserProfileProvider(EaseHelper easeHelper) {
        this.easeHelper = easeHelper;
    }

    @Override
    public EaseUser getUser(String username) {
        UserBean bean = EaseHelper.getUserBean(username);
        // Stays null for usernames without a UserBean, so unknown users get null rather than a
        // bare EaseUser.
        EaseUser user = null;
        if (bean != null) {
            user = new EaseUser(username);
            user.setAvatar(bean.getHead());
            user.setNick(bean.getName());
            // Runs after the nickname and avatar are set, so the letter is computed on the
            // filled-in user.
            EaseCommonUtils.setUserInitialLetter(user);
        }
        return user;
    }

}
