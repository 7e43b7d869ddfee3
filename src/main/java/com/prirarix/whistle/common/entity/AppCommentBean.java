package com.prirarix.whistle.common.entity;

/** A comment on an app; add_time in seconds, comment and reply URL-encoded. */
public class AppCommentBean {

    String jid;
    float score;
    String add_time;
    String comment;
    String reply_info;
    UserBean user_info;

    public String getJid() {
        return jid;
    }

    public float getScore() {
        return score;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getComment() {
        return comment;
    }

    public String getReply_info() {
        return reply_info;
    }

    public UserBean getUser_info() {
        return user_info;
    }
}
