package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;

import java.util.List;

/**
 * One page of who has read a plain notice, or not: the counts go into the shared read state, the
 * unread count also to the store and the sent list.
 */
final class ReadPeopleCallback extends ResponseCallback {
    final ReadPeopleListFragment fragment;
    final boolean refresh;

    ReadPeopleCallback(ReadPeopleListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onResponse(HttpTask task) {
        DataObject result = (DataObject) task.data;
        MsgReadState state = result.isOk() ? (MsgReadState) result.getData() : null;
        List<UserBean> users = null;
        if (state != null) {
            // For a plain notice, reading it is its receipt.
            users = fragment.isReadedList ? state.getReceipted_usrlist() : state.getUnreceipt_usrlist();
            fragment.listType = state.getIsSendFlag();
            fragment.readState.setUnread_count(state.getUnreceipt_count());
            fragment.readState.setCount(state.getReceipted_count() + state.getUnreceipt_count());
            fragment.readState.setIsSendFlag(fragment.listType);
            fragment.readState.setUpdate_time(System.currentTimeMillis());
            fragment.application.userDataManager.setSendFlag(fragment.noticeBean.getMsg_id(), fragment.listType);
            fragment.broadcastUnreadCount(state.getUnreceipt_count(), fragment.listType);
        }
        fragment.handleLoadResult(state != null, users, state, refresh);
    }
}
