package com.prirarix.whistle.common.manager;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.SelectFilterBean;

import java.util.List;
import java.util.Map;

/** Type of the chosen filters that a notice draft hands to the NoticeCacheManager. */
public final class FilterItemType extends TypeToken<Map<String, List<SelectFilterBean.FilterItemBean>>> {

    final NoticeCacheManager manager;

    public FilterItemType(NoticeCacheManager manager) {
        this.manager = manager;
    }
}
