package com.prirarix.whistle.module.mainpage.view;

import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.HttpTask;

final class AuthorityCallback extends ResponseCallback {
    final MainPageFragment owner;


    AuthorityCallback(MainPageFragment mainPageFragment) {
        this.owner = mainPageFragment;
    }

    /**
     * official stays true unless getIsAuthor() is not 1, and notice is true only when getFlag() is
     * 1. A null or failed response leaves the authority unchanged.
     */
    @Override
    public void onResponse(HttpTask task) {
        boolean official = true;
        if (task.data != null && ((DataObject) task.data).isOk()) {
            AuthorityListBean authorityBean = (AuthorityListBean) ((DataObject) task.data).getData();
            boolean notice = authorityBean.getFlag() == 1;
            if (authorityBean.getIsAuthor() != 1) {
                official = false;
            }
            owner.application.updateAuthority(notice, official, authorityBean.canSendSMS());
        }
    }
}
