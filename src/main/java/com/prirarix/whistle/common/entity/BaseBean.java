package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A named node a notice can be sent to. It remembers under which authorities (by authority id) it
 * has been selected as a receiver.
 */
public class BaseBean implements Serializable {

    String name;
    Set<String> selectedFrom;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelectedFrom(AuthorityListBean.Authority authority) {
        return selectedFrom != null && selectedFrom.contains(authority.getAuthority_id());
    }

    public void setSelectedFrom(AuthorityListBean.Authority authority, boolean selected) {
        if (selectedFrom == null) {
            selectedFrom = new HashSet<>();
        }
        if (selected) {
            selectedFrom.add(authority.getAuthority_id());
        } else {
            selectedFrom.remove(authority.getAuthority_id());
        }
    }

    // Drops the selection under every authority.
    public void removeSelected() {
        selectedFrom = null;
    }
}
