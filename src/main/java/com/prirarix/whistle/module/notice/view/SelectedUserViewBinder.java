/*
 * Custom binding for SelectedUserActivity's head-item rows, chosen by view id and data type: the
 * check icon, the head image for OrgUserBean users, the name-based head for OrgInfoBean,
 * AuthAdhocBean and AuthLabelBean nodes, the GroupInfo head, and a teacher flag beside the name.
 * It returns true when it bound the view and false for any other pairing. A Boolean means checked
 * on cb_item but teacher on tv_item_name, so the view id decides what it stands for.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AuthAdhocBean;
import com.prirarix.whistle.common.entity.AuthLabelBean;
import com.prirarix.whistle.common.entity.BaseBean;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.CheckBtnResID;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistleui.WhistleIconFont;

final class SelectedUserViewBinder implements HeadItemAdapter.HeadItemBindListener {
    final SelectedUserActivity activity;

    SelectedUserViewBinder(SelectedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean bindView(View view, Object data, Object extra) {
        boolean result = false;

        // 是否被选中了
        if (view.getId() == R.id.cb_item && data instanceof Boolean) {
            // True picks the checked image and false the unchecked one, both from CheckBtnResID.
            final int resId = ((boolean) (Boolean) data)
                    ? CheckBtnResID.CHECKED.getResId()
                    : CheckBtnResID.UNCHECKED.getResId();
            ((ImageView) view).setImageResource(resId);
            result = true;
        }

        // 用户头像
        else if (view.getId() == R.id.iv_item_head && data instanceof OrgUserBean) {
            ((CustomHeadView) view).setUser((UserBean) data);
            result = true;
        }

        // 组织、自定义、组织架构等节点头像
        else if (view.getId() == R.id.iv_item_head
                && (data instanceof OrgInfoBean || data instanceof AuthAdhocBean || data instanceof AuthLabelBean)) {
            ((CustomHeadView) view).showName(((BaseBean) data).getName());
            result = true;
        }

        // 分组头像
        else if (view.getId() == R.id.iv_item_head && data instanceof CustomOrgListBean.GroupInfo) {
            ((CustomHeadView) view).setHead((CustomOrgListBean.GroupInfo) data);
            result = true;
        }

        // 用户名后面标带老师标记
        else if (view.getId() == R.id.tv_item_name && data instanceof Boolean) {
            final TextView nameView = (TextView) view;
            if ((boolean) (Boolean) data) {
                // The padding comes from the padding_flag_teacher dimension, cut to whole pixels
                // by the int cast.
                nameView.setCompoundDrawablePadding(
                        (int) activity.application.getResources().getDimension(R.dimen.padding_flag_teacher));
                IconicsDrawable drawable = new IconicsDrawable(activity.application, WhistleIconFont.Icon.ico_flag_teacher)
                        .colorRes(R.color.app_theme_color).sizeDp(16);
                // setCompoundDrawables draws with the drawable's current bounds, which start
                // empty, so they are set to its minimum size first or the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Both padding and drawable are cleared because the same view can be bound again
                // for a non-teacher row after showing the flag.
                nameView.setCompoundDrawablePadding(0);
                nameView.setCompoundDrawables(null, null, null, null);
            }
            result = true;
        }

        // False tells the caller this binder did not handle this view and data pair.
        return result;
    }
}
