package com.prirarix.whistle.common.entity;

import java.util.List;

/** Notices fetched by id. */
public class GetMessageInfoResult {

    List<NoticeBean> msg_info;

    public List<NoticeBean> getMsg_info() {
        return msg_info;
    }
}
