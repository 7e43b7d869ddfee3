package com.prirarix.whistle.common.entity;

/** An ad hoc receiver group the user may send notices to. */
public class AuthAdhocBean extends BaseBean {
}
