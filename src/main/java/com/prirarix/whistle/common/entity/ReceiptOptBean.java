package com.prirarix.whistle.common.entity;

import java.util.List;

/** A notice's receipt options; winfo_flag 1 asks for a written answer too. */
public class ReceiptOptBean {

    String receipt_title;
    List<String> receipt_opt_ary;
    int winfo_flag;

    public String getReceipt_title() {
        return receipt_title;
    }

    public void setReceipt_title(String receipt_title) {
        this.receipt_title = receipt_title;
    }

    public List<String> getReceipt_opt_ary() {
        return receipt_opt_ary;
    }

    public void setReceipt_opt_ary(List<String> receipt_opt_ary) {
        this.receipt_opt_ary = receipt_opt_ary;
    }

    public int getWinfo_flag() {
        return winfo_flag;
    }

    public void setWinfo_flag(int winfo_flag) {
        this.winfo_flag = winfo_flag;
    }

    public boolean wInfoOpened() {
        return winfo_flag == 1;
    }
}
