/*
 * Gson type token whose getType() yields DataObject<ClassMemberListBean> as the parse target; it
 * only stores the api.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.ClassMemberListBean;

public final class ClassMemberListToken extends TypeToken<DataObject<ClassMemberListBean>> {
    final WhistleApi api;

    public ClassMemberListToken(WhistleApi whistleApi) {
        api = whistleApi;
    }
}
