package com.prirarix.whistle.common.entity;

/** The receipt the user gave: the chosen option and the written answer. */
public class ReceiptBean {

    String receipt_opt;
    String receipt_opt_info;

    public String getReceipt_opt() {
        return receipt_opt;
    }

    public String getReceipt_opt_info() {
        return receipt_opt_info;
    }
}
