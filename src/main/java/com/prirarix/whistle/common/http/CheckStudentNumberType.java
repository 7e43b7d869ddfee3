package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.CheckStudentNumberBean;

/**
 * The account found for a student number.
 */
public final class CheckStudentNumberType extends TypeToken<DataObject<CheckStudentNumberBean>> {
    final WhistleApi api;

    public CheckStudentNumberType(WhistleApi api) {
        this.api = api;
    }
}
