/*
 * Binds the head image of a member grid cell: an OrgUserBean is shown through setUser and an
 * Integer through setHead, in both cases only for the iv_item_gv_head view. The method returns
 * true when it bound the view and false for any other view id or data type.
 */
package com.prirarix.whistle.module.chat.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

final class GroupMemberHeadBinder implements HeadItemAdapter.HeadItemBindListener {
    private final UserGroupDetailActivity activity;

    GroupMemberHeadBinder(UserGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean bindView(View v, Object data, Object tag) {
        if (v.getId() == R.id.iv_item_gv_head && data instanceof OrgUserBean) {
            ((CustomHeadView) v).setUser((UserBean) data);
            return true;
        } else if (v.getId() == R.id.iv_item_gv_head && data instanceof Integer) {
            ((CustomHeadView) v).setHead((Integer) data);
            return true;
        }
        return false;
    }
}
