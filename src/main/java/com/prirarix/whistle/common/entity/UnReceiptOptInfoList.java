package com.prirarix.whistle.common.entity;

import java.util.List;

/** The users who have not yet answered a sent notice, with its counts and SMS state. */
public class UnReceiptOptInfoList {

    int count;
    int all_count;
    int delete_flag;
    int isSendFlag = 1;
    int sms_status;
    int send_status;
    long sms_time;
    List<UserBean> opt_user_list;

    public int getCount() {
        return count;
    }

    public int getAll_count() {
        return all_count;
    }

    public int getDelete_flag() {
        return delete_flag;
    }

    public int getIsSendFlag() {
        return isSendFlag;
    }

    public int getSms_status() {
        return sms_status;
    }

    public int getSend_status() {
        return send_status;
    }

    public long getSms_time() {
        return sms_time;
    }

    public List<UserBean> getOpt_user_list() {
        return opt_user_list;
    }
}
