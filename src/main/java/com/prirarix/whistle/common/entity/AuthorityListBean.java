package com.prirarix.whistle.common.entity;

import java.io.Serializable;

/** The user's send authorities; each flag counts as granted only when it is 1. */
public class AuthorityListBean implements Serializable {

    int flag;
    int isAuthor;
    int sms_auth;

    public int getFlag() {
        return flag;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public boolean canSendSMS() {
        return sms_auth == 1;
    }

    /** One authority a department can be sent to under, named by its receiver label. */
    public class Authority implements Serializable {

        String authority_id;
        String authority_name;
        String recv_user_lable;

        public String getAuthority_id() {
            return authority_id;
        }

        public void setAuthority_id(String authority_id) {
            this.authority_id = authority_id;
        }

        public String getAuthority_name() {
            return authority_name;
        }

        public String getRecv_user_lable() {
            return recv_user_lable;
        }
    }
}
