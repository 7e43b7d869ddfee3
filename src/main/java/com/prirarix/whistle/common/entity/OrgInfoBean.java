package com.prirarix.whistle.common.entity;

import java.util.List;

/** A department or class of the school's org tree, with the authorities it can receive under. */
public class OrgInfoBean extends BaseBean implements Cloneable {

    String organization_id;
    String recv_user_lable;
    List<OrgInfoBean> orgPath;
    List<AuthorityListBean.Authority> auth;

    public String getOrganization_id() {
        return organization_id;
    }

    public String getId() {
        return organization_id;
    }

    public void setRecv_user_lable(String recv_user_lable) {
        this.recv_user_lable = recv_user_lable;
    }

    public List<OrgInfoBean> getOrgPath() {
        return orgPath;
    }

    public List<AuthorityListBean.Authority> getAuth() {
        return auth;
    }

    // A shallow copy, with a selection of its own.
    @Override
    public Object clone() {
        try {
            OrgInfoBean copy = (OrgInfoBean) super.clone();
            copy.selectedFrom = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
