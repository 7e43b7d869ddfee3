package com.prirarix.whistle.common.manager;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.AuthLabelBean;

import java.util.Map;

/** Type of the chosen label authorities that a notice draft hands to the NoticeCacheManager. */
public final class AuthLabelType extends TypeToken<Map<String, AuthLabelBean>> {

    final NoticeCacheManager manager;

    public AuthLabelType(NoticeCacheManager manager) {
        this.manager = manager;
    }
}
