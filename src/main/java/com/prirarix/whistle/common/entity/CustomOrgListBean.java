package com.prirarix.whistle.common.entity;

/** The user's own receiver groups. */
public class CustomOrgListBean {

    /** A receiver group the user made. */
    public static class GroupInfo {
        String group_id;
        String group_name;
        boolean selected;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getRawGroup_name() {
            return group_name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
