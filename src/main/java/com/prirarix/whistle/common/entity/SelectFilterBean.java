package com.prirarix.whistle.common.entity;

import java.util.List;

/** A filter group for choosing notice receivers (e.g. grade), with its items. */
public class SelectFilterBean {

    List<FilterItemBean> value;

    public List<FilterItemBean> getValue() {
        return value;
    }

    /** One item of a filter group. */
    public static class FilterItemBean {
        String name;
        boolean selected;
        // the group the item is shown in; not part of the JSON
        transient SelectFilterBean group;

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setGroup(SelectFilterBean group) {
            this.group = group;
        }
    }
}
