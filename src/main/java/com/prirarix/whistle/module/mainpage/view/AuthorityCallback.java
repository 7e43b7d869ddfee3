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
     * z stays true unless getIsAuthor() is not 1, and z2 is true only when getFlag() is 1. A null
     * or failed response leaves the authority unchanged.
     */
    @Override
    public void onResponse(HttpTask task) {
        boolean z = true;
        if (task.data != null && ((DataObject) task.data).isOk()) {
            AuthorityListBean authorityBean = (AuthorityListBean) ((DataObject) task.data).getData();
            boolean z2 = authorityBean.getFlag() == 1;
            if (authorityBean.getIsAuthor() != 1) {
                z = false;
            }
            owner.application.updateAuthority(z2, z, authorityBean.canSendSMS());
        }
    }
}
