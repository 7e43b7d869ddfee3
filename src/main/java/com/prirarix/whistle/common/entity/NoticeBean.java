package com.prirarix.whistle.common.entity;

import java.io.Serializable;

/**
 * A notice, app message (msg_type 2) or system message (msg_type 3). is_receipt is 0 for a plain
 * notice, 1 for one to mark, 2 for one with receipt options and -1 when not yet known;
 * is_receipted_flag is 1 once marked and 2 once receipted. Times are in milliseconds.
 */
public class NoticeBean implements Serializable {

    String msg_id;
    int msg_type;
    String title;
    String msg_content;
    String send_uid;
    long send_time;
    long create_time;
    long recv_time;
    String app_id;
    AppBean app_info;
    UserBean user_info;
    int isCancel;
    int is_authoritative;
    int is_receipt;
    int is_receipted_flag;
    String receipt_opt;
    String receipt_opt_json;
    String receipt_opt_info;
    String sms_content;
    int is_read;
    boolean is_collected;
    // 0 while a scheduled notice waits to be sent
    int isSendFlag = 1;
    MsgReadState readState;
    EntryEntity extraForEntry;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getSend_uid() {
        return send_uid;
    }

    public void setSend_uid(String send_uid) {
        this.send_uid = send_uid;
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

    public long getRecv_time() {
        return recv_time;
    }

    public void setRecv_time(long recv_time) {
        this.recv_time = recv_time;
    }

    public String getApp_id() {
        return app_id;
    }

    public AppBean getApp_info() {
        return app_info;
    }

    public UserBean getUser_info() {
        return user_info;
    }

    // The sender's name, or the sender id when the notice carries no user info.
    public String getShowName() {
        return user_info != null && user_info.getName() != null ? user_info.getName() : send_uid;
    }

    public int getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }

    public int getIs_authoritative() {
        return is_authoritative;
    }

    public void setIs_authoritative(int is_authoritative) {
        this.is_authoritative = is_authoritative;
    }

    public boolean isAuthoritative() {
        return is_authoritative == 1;
    }

    public int getIs_receipt() {
        return is_receipt;
    }

    public void setIs_receipt(int is_receipt) {
        this.is_receipt = is_receipt;
    }

    public boolean isMark() {
        return is_receipt == 1;
    }

    public boolean isReceipt() {
        return is_receipt == 2;
    }

    public int getIs_receipted_flag() {
        return is_receipted_flag;
    }

    public boolean isMarked() {
        return is_receipted_flag == 1;
    }

    public boolean isReceipted() {
        return is_receipted_flag == 2;
    }

    public String getReceipt_opt() {
        return receipt_opt;
    }

    public String getReceipt_opt_json() {
        return receipt_opt_json;
    }

    public void setReceipt_opt_json(String receipt_opt_json) {
        this.receipt_opt_json = receipt_opt_json;
    }

    public String getReceipt_opt_info() {
        return receipt_opt_info;
    }

    public void setReceipt_opt_info(String receipt_opt_info) {
        this.receipt_opt_info = receipt_opt_info;
    }

    public String getSms_content() {
        return sms_content;
    }

    public boolean isRead() {
        return is_read == 1;
    }

    public boolean isCollected() {
        return is_collected;
    }

    public void setIs_collected(boolean is_collected) {
        this.is_collected = is_collected;
    }

    public int getIsSendFlag() {
        return isSendFlag;
    }

    public void setIsSendFlag(int isSendFlag) {
        this.isSendFlag = isSendFlag;
    }

    public boolean isScheduleSend() {
        return isSendFlag == 0;
    }

    public MsgReadState getReadState() {
        return readState;
    }

    public void setReadState(MsgReadState readState) {
        this.readState = readState;
    }

    public EntryEntity getExtraForEntry() {
        return extraForEntry;
    }

    /** The list row standing for all app messages (entryType 0) or system messages (1). */
    public static class EntryEntity implements Serializable {
        public int entryType;
        public NoticeBean relatedAppMessage;
        public int unreadCount;
    }
}
