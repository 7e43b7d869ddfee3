package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetAppCommentListResultBean;

/**
 * One page of an app's comments.
 */
final class CommentListType extends TypeToken<DataObject<GetAppCommentListResultBean>> {
    final WhistleApi api;

    CommentListType(WhistleApi api) {
        this.api = api;
    }
}
