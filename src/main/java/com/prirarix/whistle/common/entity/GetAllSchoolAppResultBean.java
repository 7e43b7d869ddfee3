package com.prirarix.whistle.common.entity;

import java.util.List;

/** A page of apps: total of the whole list, count of the user's, new_count of new ones. */
public class GetAllSchoolAppResultBean {

    int total;
    int count;
    int new_count;
    List<AppBean> list_data;

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public int getNew_count() {
        return new_count;
    }

    public List<AppBean> getList_data() {
        return list_data;
    }
}
