package com.prirarix.whistle.common.entity;

import java.util.List;

/** A class's members: teachers, students and parents. */
public class ClassMemberListBean {

    List<UserBean> teach;
    List<UserBean> student;
    List<UserBean> parent;

    public List<UserBean> getTeach() {
        return teach;
    }

    public List<UserBean> getStudent() {
        return student;
    }

    public List<UserBean> getParent() {
        return parent;
    }
}
