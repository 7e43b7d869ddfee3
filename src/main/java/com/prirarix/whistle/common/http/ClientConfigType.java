package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetSchoolCloudConfigResultBean;

/**
 * The schools' cloud configs.
 */
final class ClientConfigType extends TypeToken<DataObject<GetSchoolCloudConfigResultBean>> {
    final WhistleApi api;

    ClientConfigType(WhistleApi api) {
        this.api = api;
    }
}
