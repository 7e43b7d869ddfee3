/*
 * Binds the head and phone views of each class-list row from a UserBean, and returns false for any
 * other view or value so the adapter knows the view was not handled here.
 */
package com.prirarix.whistle.module.contact.view;

import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.listener.SelectorClickListener;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

final class ClassListItemBinder implements HeadItemAdapter.HeadItemBindListener {
    final ClassListActivity activity;

    ClassListItemBinder(ClassListActivity classListActivity) {
        this.activity = classListActivity;
    }

    @Override
    public final boolean bindView(View view, Object value, Object item) {
        boolean handled = true;
        if (view.getId() == R.id.iv_item_org_tree_head && (value instanceof UserBean)) {
            ((CustomHeadView) view).setUser((UserBean) value);
        } else if (!(view.getId() == R.id.iv_item_org_tree_phone && (value instanceof UserBean))) {
            handled = false;
        } else if (this.activity.application.getCurrentUser().isTeacher() && !((UserBean) value).isSelf() && this.activity.listType != 2) {
            view.setVisibility(View.VISIBLE);
            // With neither a cell phone nor a landline number, the icon stays visible but disabled
            // and its listener is removed, so a recycled row keeps no click handler from an
            // earlier user.
            if (TextUtils.isEmpty(((UserBean) value).getCelphone()) && TextUtils.isEmpty(((UserBean) value).getLandline())) {
                view.setEnabled(false);
                view.setOnClickListener(null);
            } else {
                view.setEnabled(true);
                view.setOnClickListener(new SelectorClickListener((UserBean) value, this.activity));
            }
        } else {
            view.setVisibility(View.GONE);
        }
        return handled;
    }
}
