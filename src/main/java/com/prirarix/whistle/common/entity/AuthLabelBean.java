package com.prirarix.whistle.common.entity;

/** A receiver label (e.g. all teachers) the user may send notices to. */
public class AuthLabelBean extends BaseBean {
}
