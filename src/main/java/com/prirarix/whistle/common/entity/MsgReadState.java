package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

/** How far a sent notice has been read, marked or receipted, as last fetched (update_time, ms). */
public class MsgReadState implements Serializable {

    int unread_count = -1;
    int receipted_count = -1;
    int unreceipt_count = -1;
    int count = -1;
    int delete_flag;
    int isSendFlag = 1;
    long update_time;
    int sms_status;
    int send_status;
    long sms_time;
    List<UserBean> receipted_usrlist;
    List<UserBean> unreceipt_usrlist;

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public int getReceipted_count() {
        return receipted_count;
    }

    public void setReceipted_count(int receipted_count) {
        this.receipted_count = receipted_count;
    }

    public int getUnreceipt_count() {
        return unreceipt_count;
    }

    public void setUnreceipt_count(int unreceipt_count) {
        this.unreceipt_count = unreceipt_count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDelete_flag() {
        return delete_flag;
    }

    public void setDelete_flag(int delete_flag) {
        this.delete_flag = delete_flag;
    }

    public int getIsSendFlag() {
        return isSendFlag;
    }

    public void setIsSendFlag(int isSendFlag) {
        this.isSendFlag = isSendFlag;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getSms_status() {
        return sms_status;
    }

    public void setSms_status(int sms_status) {
        this.sms_status = sms_status;
    }

    public int getSend_status() {
        return send_status;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    public long getSms_time() {
        return sms_time;
    }

    public void setSms_time(long sms_time) {
        this.sms_time = sms_time;
    }

    public List<UserBean> getReceipted_usrlist() {
        return receipted_usrlist;
    }

    public List<UserBean> getUnreceipt_usrlist() {
        return unreceipt_usrlist;
    }
}
