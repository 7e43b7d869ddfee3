package com.prirarix.whistle.common.entity;

import java.util.List;

/** The answer to a config request: the school's config first. */
public class GetSchoolCloudConfigResultBean {

    List<CloudConfig> items;

    public List<CloudConfig> getItems() {
        return items;
    }

    public void setItems(List<CloudConfig> items) {
        this.items = items;
    }
}
