package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * The receivers of the notices sent last (cached under "last_send_line_list" as a JSON list of
 * users), each a head over a name; a tap on one tells the listener.
 */
public class RecentContactsView extends LinearLayout implements View.OnClickListener {
    public interface ContactSelectListener {
        void onContactSelected(UserBean user);
    }

    public ContactSelectListener listener;

    public RecentContactsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        removeAllViews();
        String json = CacheUtils.getString("last_send_line_list", null);
        UserBean[] users = TextUtils.isEmpty(json) ? null : WhistleUtils.gson.fromJson(json, UserBean[].class);
        if (users == null) {
            return;
        }
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (UserBean user : users) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(size / 4, 0, size / 4, 0);
            CustomHeadView head = new CustomHeadView(getContext());
            head.setUser(user);
            TextView name = new TextView(getContext());
            name.setText(user.getName());
            item.addView(head, new LayoutParams(size, size));
            item.addView(name);
            item.setTag(user);
            item.setOnClickListener(this);
            addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onContactSelected((UserBean) v.getTag());
        }
    }
}
