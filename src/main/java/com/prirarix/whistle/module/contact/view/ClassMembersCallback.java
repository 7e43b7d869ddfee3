/*
 * Handles the class member response for ClassListActivity. A status that is not ok sets the
 * activity's loading view to state 2 and logs the status code and message. An ok response stores
 * the parsed member list on the activity, then either hides the loading view and shows the
 * members, or sets state 0 when there are no members.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.ClassMemberListBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.utils.AppLogger;

/**
 * 获取班级成员
 */
final class ClassMembersCallback extends ResponseCallback {

    final ClassListActivity activity;

    ClassMembersCallback(ClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(HttpTask response) {
        DataObject dataObject = (DataObject) response.data;
        if (!dataObject.isOk()) {
            activity.setLoadingViewState(2);
            AppLogger.error(
                    "callback error",
                    "http request callback error ---- error code : "
                            + dataObject.getStatus() + " --- error msg : "
                            + dataObject.getMsg());
        } else {
            // Stored on the activity even when null or empty, so the check below reads it back
            // from the activity field.
            activity.classMemberList = (ClassMemberListBean) dataObject.getData();
            // Members exist when at least one of the teach, student or parent lists is non-empty;
            // a null list counts as no members.
            if (activity.classMemberList != null
                    && (activity.classMemberList.getTeach().size() > 0
                    || activity.classMemberList.getStudent().size() > 0 ||
                    activity.classMemberList.getParent().size() > 0)) {
                activity.dismissLoadingView();
                activity.showMembers();
            } else{
                activity.setLoadingViewState(0);
            }
        }
    }
}
