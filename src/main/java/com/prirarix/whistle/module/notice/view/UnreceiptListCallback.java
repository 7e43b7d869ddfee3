/*
 * Applies a page of the not-yet-receipted list to the fragment. On an ok response it stores the
 * unread count and any changed send flag in the user data manager. It then copies counts, flags
 * and SMS fields into readState, refreshes the SMS status and broadcasts the count. Every response
 * ends in handleLoadResult with the request's refresh flag.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.UnReceiptOptInfoList;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;

import java.util.List;

final class UnreceiptListCallback extends ResponseCallback {

    final UnreceiptListFragment fragment;
    final boolean refresh;

    UnreceiptListCallback(UnreceiptListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(HttpTask task) {
        // This stays null on a failed response, so handleLoadResult then gets no users.
        List<UserBean> userInfo = null;
        DataObject dataObject = (DataObject) task.data;
        boolean success = dataObject.isOk();
        if (success) {
            UnReceiptOptInfoList unReceiptOptInfoList = (UnReceiptOptInfoList) dataObject.getData();
            int unreadCount = unReceiptOptInfoList.getCount();
            userInfo = unReceiptOptInfoList.getOpt_user_list();

            fragment.application.userDataManager.setUnreadCount(fragment.noticeBean.getMsg_id(), unreadCount);
            // The send flag is stored only when it differs from the fragment's listType, not on
            // every page.
            if (fragment.listType != unReceiptOptInfoList.getIsSendFlag()) {
                fragment.listType = unReceiptOptInfoList.getIsSendFlag();
                fragment.application.userDataManager.setSendFlag(fragment.noticeBean.getMsg_id(), fragment.listType);
            }

            fragment.readState.setUnreceipt_count(unreadCount);
            fragment.readState.setCount(unReceiptOptInfoList.getAll_count());
            fragment.readState.setDelete_flag(unReceiptOptInfoList.getDelete_flag());
            fragment.readState.setIsSendFlag(unReceiptOptInfoList.getIsSendFlag());
            // Local time marks readState as updated; UnreceiptListFragment shows counts only once
            // this value is above zero.
            fragment.readState.setUpdate_time(System.currentTimeMillis());
            fragment.readState.setSms_status(unReceiptOptInfoList.getSms_status());
            fragment.readState.setSend_status(unReceiptOptInfoList.getSend_status());
            fragment.readState.setSms_time(unReceiptOptInfoList.getSms_time());
            fragment.updateSmsStatus(fragment.readState);
            fragment.broadcastUnreadCount(unreadCount, fragment.listType);
        }
        fragment.handleLoadResult(success, userInfo, fragment.readState, refresh);
    }
}
