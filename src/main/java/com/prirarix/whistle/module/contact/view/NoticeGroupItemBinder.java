/*
 * Binds each notice-group row by matching a view id against the type of the value given for that
 * view, so one row layout serves both members and organizations. Any pair it does not match
 * returns false to report the view as unhandled.
 */
package com.prirarix.whistle.module.contact.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;
import com.prirarix.whistleui.WhistleIconFont;

import java.util.Map;

final class NoticeGroupItemBinder implements HeadItemAdapter.HeadItemBindListener {
    final NoticeGroupListActivity activity;

    NoticeGroupItemBinder(NoticeGroupListActivity noticeGroupListActivity) {
        this.activity = noticeGroupListActivity;
    }

    @Override
    public final boolean bindView(View view, Object value, Object item) {
        boolean handled = true;
        // The checkbox shows only in edit mode. Each bind attaches a new ItemCheckedListener over
        // the row's item map, which replaces the listener left from a recycled row.
        if (view.getId() == R.id.cb_item_org_tree && (value instanceof String)) {
            view.setVisibility(this.activity.editMode ? View.VISIBLE : View.GONE);
            ((CheckBox) view).setOnCheckedChangeListener(this.activity.new ItemCheckedListener((Map) item));
        } else if (view.getId() == R.id.iv_item_org_tree_head && (value instanceof OrgUserBean)) {
            ((CustomHeadView) view).setUser((UserBean) value);
        } else if (view.getId() == R.id.iv_item_org_tree_head && (value instanceof OrgInfoBean)) {
            ((CustomHeadView) view).setHead((OrgInfoBean) value);
        } else if (view.getId() == R.id.iv_item_org_tree_phone && (value instanceof OrgUserBean)) {
            // Unlike in the class list, the phone icon always stays visible here; it is only
            // disabled when both the cell phone and the landline are empty.
            if (TextUtils.isEmpty(((OrgUserBean) value).getCelphone()) && TextUtils.isEmpty(((OrgUserBean) value).getLandline())) {
                view.setEnabled(false);
            } else {
                view.setEnabled(true);
            }
        } else if (!(view.getId() == R.id.tv_item_org_tree_name && (value instanceof Boolean))) {
            handled = false;
        } else if (((Boolean) value).booleanValue()) {
            TextView textView = (TextView) view;
            textView.setCompoundDrawablePadding((int) this.activity.getResources().getDimension(R.dimen.padding_flag_teacher));
            IconicsDrawable teacherFlag = new IconicsDrawable(this.activity, WhistleIconFont.Icon.ico_flag_teacher).sizeDp(16).colorRes(R.color.app_theme_color);
            teacherFlag.setBounds(0, 0, teacherFlag.getMinimumWidth(), teacherFlag.getMinimumHeight());
            textView.setCompoundDrawables(null, null, teacherFlag, null);
        } else {
            // A false value clears both the icon and its padding, which a recycled row may still
            // carry.
            TextView textView = (TextView) view;
            textView.setCompoundDrawablePadding(0);
            textView.setCompoundDrawables(null, null, null, null);
        }
        return handled;
    }
}
