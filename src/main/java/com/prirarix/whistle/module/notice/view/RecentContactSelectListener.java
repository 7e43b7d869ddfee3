package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.manager.NoticeCacheManager;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.RecentContactsView;

/**
 * A tap on a recent contact adds that user to the notice's receivers.
 */
final class RecentContactSelectListener implements RecentContactsView.ContactSelectListener {
    final NoticePublishActivity activity;

    RecentContactSelectListener(NoticePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContactSelected(UserBean user) {
        // The selection keeps users as OrgUserBean, keyed by user id.
        OrgUserBean orgUser = WhistleUtils.gson.fromJson(WhistleUtils.gson.toJson(user), OrgUserBean.class);
        activity.noticeCacheManager.getUserMap().put(user.getUser_id(), orgUser);
        NoticeCacheManager.persist();
        activity.updateReceiverCount();
    }
}
