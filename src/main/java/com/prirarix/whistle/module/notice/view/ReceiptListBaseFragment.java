package com.prirarix.whistle.module.notice.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.NoticeBean;

/**
 * A page of SendedNoticeDetailActivity: it loads its part of the sent notice's read state (shared
 * with the activity) and reports each load to the activity's onRefreshFinished.
 */
public abstract class ReceiptListBaseFragment extends Fragment {
    SendedNoticeDetailActivity activity;
    Context context;
    WhistleApplication application;
    NoticeBean noticeBean;
    MsgReadState readState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (SendedNoticeDetailActivity) getActivity();
        application = WhistleApplication.getInstance();
    }

    /**
     * Takes the activity's notice and read state as the page's view is made: a re-created activity
     * sets them only after its fragments attach.
     */
    final void takeNotice() {
        noticeBean = activity.notice;
        readState = activity.readState;
    }

    /** Loads the page again from its start. */
    abstract void reload();
}
