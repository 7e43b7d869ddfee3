/*
 * Click handler for the notice-group list screen; what it does depends on the activity's editMode
 * flag, which is read each time a click happens.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.view.View;

final class AddMemberClickListener implements View.OnClickListener {
    final NoticeGroupListActivity activity;

    AddMemberClickListener(NoticeGroupListActivity noticeGroupListActivity) {
        this.activity = noticeGroupListActivity;
    }

    @Override
    public final void onClick(View view) {
        // In edit mode a click deletes the selected members; otherwise it opens SelectUserActivity
        // for this group and waits for a result under request code 1.
        if (this.activity.editMode) {
            NoticeGroupListActivity.deleteSelectedMembers(this.activity);
            return;
        }
        Intent intent = new Intent(this.activity, SelectUserActivity.class);
        intent.putExtra("groupId", this.activity.groupId);
        intent.putExtra("JUMP_TO_SELECT_USER", 3);
        this.activity.startActivityForResult(intent, 1);
    }
}
