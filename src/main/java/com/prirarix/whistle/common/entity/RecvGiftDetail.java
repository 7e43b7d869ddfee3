package com.prirarix.whistle.common.entity;

/** One received gift. */
public class RecvGiftDetail {

    ReceiveGiftList.ReceiveGiftBean recv_gift;

    public ReceiveGiftList.ReceiveGiftBean getRecv_gift() {
        return recv_gift;
    }
}
