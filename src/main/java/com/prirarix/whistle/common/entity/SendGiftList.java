package com.prirarix.whistle.common.entity;

import java.util.List;

/** Gifts the user sent. */
public class SendGiftList {

    List<ReceiveGiftList.ReceiveGiftBean> send_list;

    public List<ReceiveGiftList.ReceiveGiftBean> getSend_list() {
        return send_list;
    }
}
