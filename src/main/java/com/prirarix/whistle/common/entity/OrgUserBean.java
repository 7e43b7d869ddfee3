package com.prirarix.whistle.common.entity;

/** A user as listed in the org tree and in search results. */
public class OrgUserBean extends UserBean {
}
