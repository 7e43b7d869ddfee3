package com.prirarix.whistle.common.entity;

import java.util.List;

/** Ids of the messages the server holds for the user to fetch again, by kind. */
public class ResendMsgInfoResultBean {

    List<String> msg_id;
    List<String> app_msg_id;
    List<String> sys_msg_id;
    List<String> conver_msg_id;

    public List<String> getMsg_id() {
        return msg_id;
    }

    public List<String> getApp_msg_id() {
        return app_msg_id;
    }

    public List<String> getSys_msg_id() {
        return sys_msg_id;
    }

    public List<String> getConver_msg_id() {
        return conver_msg_id;
    }
}
