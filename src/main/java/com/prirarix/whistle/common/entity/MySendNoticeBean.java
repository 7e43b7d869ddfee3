package com.prirarix.whistle.common.entity;

import java.util.List;

/** A notice the user sent, as the sent list returns it; times are in seconds. */
public class MySendNoticeBean {

    String msg_id;
    int msg_type;
    String title;
    String send_uid;
    long send_time;
    long create_time;
    int isSendFlag = 1;
    int isCancel;
    int is_receipt;
    int is_authoritative;
    int receipted_count;
    int unreceipt_count;
    String receipt_opt_json;
    List<UnreadState> unRead;

    public String getMsg_id() {
        return msg_id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSend_uid() {
        return send_uid;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getIsSendFlag() {
        return isSendFlag;
    }

    public int getIsCancel() {
        return isCancel;
    }

    public int getIs_receipt() {
        return is_receipt;
    }

    public int getIs_authoritative() {
        return is_authoritative;
    }

    public int getReceipted_count() {
        return receipted_count;
    }

    public int getUnreceipt_count() {
        return unreceipt_count;
    }

    public String getReceipt_opt_json() {
        return receipt_opt_json;
    }

    public List<UnreadState> getUnRead() {
        return unRead;
    }

    /** How many receivers have not read the notice yet. */
    public static class UnreadState {
        int count;

        public int getCount() {
            return count;
        }
    }
}
