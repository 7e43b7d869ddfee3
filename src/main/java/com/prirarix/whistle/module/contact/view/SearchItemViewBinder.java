/*
 * Binds the parts of a search result row that are not plain text: the head image of a user or
 * department, the check icon of either, and a teacher flag beside the name. Each branch matches
 * both the view id and the runtime type of the value, so iv_item_head and cb_item are bound
 * differently for users and departments. The check icon shows selection under the fragment's
 * searchAuthority, the same authority the select listeners toggle.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.utils.CheckBtnResID;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistleui.WhistleIconFont;

/**
 * item内容的view绑定
 */
final class SearchItemViewBinder implements HeadItemAdapter.HeadItemBindListener{

    final ContactSearchFragment fragment;

    SearchItemViewBinder(ContactSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean bindView(View view, Object data, Object item) {
        /**
         * 用户头像
         */
        if (view.getId() == R.id.iv_item_head && data instanceof OrgUserBean){
            CustomHeadView headView = (CustomHeadView) view;
            OrgUserBean userInfo = (OrgUserBean) data;
            headView.setUser(userInfo);
            return true;

            /**
             * 部门头像
             */
        } else if(view.getId() == R.id.iv_item_head && data instanceof OrgInfoBean){
            CustomHeadView headView = (CustomHeadView) view;
            OrgInfoBean orgInfo = (OrgInfoBean) data;
            headView.setHead(orgInfo);
            return true;

            /**
             * 部门选中状态
             */
        } else if (view.getId() == R.id.cb_item && data instanceof OrgInfoBean){
            // Made visible on every bind, for departments and users alike, before its icon is
            // chosen.
            view.setVisibility(View.VISIBLE);
            OrgInfoBean orgInfo = (OrgInfoBean) data;
            // CHECKED or UNCHECKED is chosen from the selection under searchAuthority, matching
            // what OrgSelectClickListener sets.
            int resId = orgInfo.isSelectedFrom(fragment.searchAuthority) ? CheckBtnResID.CHECKED.getResId() : CheckBtnResID.UNCHECKED.getResId();
            ImageView cbView = (ImageView) view;
            cbView.setImageResource(resId);
            return true;

            /**
             * 用户选中状态
             */
        } else if (view.getId() == R.id.cb_item && data instanceof OrgUserBean){
            view.setVisibility(View.VISIBLE);
            OrgUserBean orgUser = (OrgUserBean) data;
            int resId = orgUser.isSelectedFrom(fragment.searchAuthority) ? CheckBtnResID.CHECKED.getResId() : CheckBtnResID.UNCHECKED.getResId();
            ImageView cbView = (ImageView) view;
            cbView.setImageResource(resId);
            return true;

            /**
             * 教师标识
             */
        } else if (view.getId() == R.id.tv_item_name && data instanceof Boolean){
            TextView nameView = (TextView) view;
            if ((boolean) data){
                // The padding comes from a dimension resource and is cast to int.
                nameView.setCompoundDrawablePadding((int) fragment.activity.getResources().getDimension(R.dimen.padding_flag_teacher));

                IconicsDrawable iconicsDrawable = new IconicsDrawable(fragment.activity, WhistleIconFont.Icon.ico_flag_teacher)
                        .colorRes(R.color.app_theme_color)
                        .sizeDp(16);
                // setCompoundDrawables draws nothing without bounds, so the icon is given bounds
                // from its own minimum size first.
                iconicsDrawable.setBounds(0, 0, iconicsDrawable.getMinimumWidth(), iconicsDrawable.getMinimumHeight());
                nameView.setCompoundDrawables(null, null, iconicsDrawable, null);
            } else{
                // The icon and its padding are removed for non-teachers, so a view that showed a
                // teacher before loses both.
                nameView.setCompoundDrawablePadding(0);
                nameView.setCompoundDrawables(null, null, null, null);
            }
            return true;
        }
        // Returns false for any other view or value type.
        return false;
    }
}
