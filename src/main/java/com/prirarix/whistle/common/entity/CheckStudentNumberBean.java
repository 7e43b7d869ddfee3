package com.prirarix.whistle.common.entity;

/** The user found under a student number. */
public class CheckStudentNumberBean {

    UserBean user_info;

    public UserBean getUser_info() {
        return user_info;
    }
}
