package com.prirarix.whistle.common.manager;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.AuthAdhocBean;

import java.util.Map;

/** Type of the chosen ad hoc authorities that a notice draft hands to the NoticeCacheManager. */
public final class AuthAdhocType extends TypeToken<Map<String, AuthAdhocBean>> {

    final NoticeCacheManager manager;

    public AuthAdhocType(NoticeCacheManager manager) {
        this.manager = manager;
    }
}
