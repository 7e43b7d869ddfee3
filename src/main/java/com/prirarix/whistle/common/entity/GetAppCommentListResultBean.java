package com.prirarix.whistle.common.entity;

import java.util.List;

/** A page of an app's comments, its ratings, and whether the user commented (iscomment 1). */
public class GetAppCommentListResultBean {

    int total;
    int iscomment;
    StatisticsInfo statistics;
    List<AppCommentBean> list_data;

    public int getTotal() {
        return total;
    }

    public int getIscomment() {
        return iscomment;
    }

    public StatisticsInfo getStatistics() {
        return statistics;
    }

    public List<AppCommentBean> getList_data() {
        return list_data;
    }
}
