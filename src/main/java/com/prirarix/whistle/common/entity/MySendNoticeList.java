package com.prirarix.whistle.common.entity;

import java.util.List;

/** The notices the user sent. */
public class MySendNoticeList {

    List<MySendNoticeBean> msg_info;

    public List<MySendNoticeBean> getMsg_info() {
        return msg_info;
    }
}
