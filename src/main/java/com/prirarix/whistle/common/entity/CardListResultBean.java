package com.prirarix.whistle.common.entity;

import java.util.List;

/** The user's home page cards. */
public class CardListResultBean {

    int total;
    List<AppBean> list_data;

    public int getTotal() {
        return total;
    }

    public List<AppBean> getList_data() {
        return list_data;
    }
}
