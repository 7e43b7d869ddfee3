/*
 * Gson type token whose getType() yields DataObject<GetAllSchoolAppResultBean> as the parse
 * target; it only stores the given api.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetAllSchoolAppResultBean;

public final class AllSchoolAppToken extends TypeToken<DataObject<GetAllSchoolAppResultBean>> {
    final WhistleApi api;

    public AllSchoolAppToken(WhistleApi whistleApi) {
        api = whistleApi;
    }
}
