/*
 * Binds the non-text row values stored in ContactListFragment's item maps, choosing a branch from
 * the target view id together with the value's runtime type. Head views take an OrgInfoBean,
 * EMGroup, group info or Integer resource, and iv_item_right takes a font icon. It returns true
 * when a branch handled the pair and false otherwise; the Integer arrow resources under showChat
 * match no branch.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMGroup;
import com.mikepenz.iconics.IconicsDrawable;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

final class ItemViewBinder implements HeadItemAdapter.HeadItemBindListener {

    final ContactListFragment fragment;

    ItemViewBinder(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean bindView(View view, Object data, Object headData) {
        if (view.getId() == R.id.iv_item_head && data instanceof OrgInfoBean) {
            ((CustomHeadView) view).setHead((OrgInfoBean) data);
        } else if (view.getId() == R.id.iv_item_head && data instanceof EMGroup) {
            ((CustomHeadView) view).setHead((EMGroup) data);
        } else if (view.getId() == R.id.iv_item_right && data instanceof IconicsDrawable) {
            ImageView imageView = (ImageView) view;
            imageView.setImageDrawable((IconicsDrawable) data);
        } else if (view.getId() == R.id.iv_item_head && data instanceof CustomOrgListBean.GroupInfo) {
            ((CustomHeadView) view).setHead((CustomOrgListBean.GroupInfo) data);
        } else if (view.getId() == R.id.iv_item_head && data instanceof Integer) {
            ((CustomHeadView) view).setHead((Integer) data);
        } else if (view.getId() == R.id.ll_item && data instanceof String) {
            // nothing to bind, but the view counts as handled
        } else if (view.getId() == R.id.footer_view_civ_header && data instanceof Integer) {
            ((CustomHeadView) view).setHead((Integer) data);
        } else if (view.getId() == R.id.footer_view_civ_header && data instanceof EMGroup) {
            ((CustomHeadView) view).setHead((EMGroup) data);
        } else if (view.getId() == R.id.view_item_list_fm_divider && data instanceof Boolean) {
            int margin;
            if ((Boolean) data) {
                // A last row's divider gets no side margin. Other rows use list_divider_margin
                // rounded to the nearest pixel; for example, 15.6 px becomes (int) 16.1 = 16.
                margin = (int) (0 + 0.5);//是否是最后一项
            } else {
                margin = (int) (fragment.activity.getResources().getDimension(R.dimen.list_divider_margin) + 0.5);
            }
            // The cast requires the divider to sit in a LinearLayout, and requestLayout applies
            // the changed margins.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
            view.requestLayout();
        } else {
            return false;
        }
        return true;
    }
}
