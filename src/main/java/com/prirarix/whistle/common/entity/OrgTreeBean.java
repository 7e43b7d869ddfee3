package com.prirarix.whistle.common.entity;

import java.util.List;

/** One page of the org tree or of a search: departments and users, with the paging it answers. */
public class OrgTreeBean {

    List<OrgInfoBean> org;
    List<OrgUserBean> user;
    int orgCount;
    int userCount;
    int offset;
    int limit;
    String searchStr;

    public List<OrgInfoBean> getOrg() {
        return org;
    }

    public List<OrgUserBean> getUser() {
        return user;
    }

    public int getOrgCount() {
        return orgCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }
}
