package com.prirarix.whistle.module.gift;

import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.GiftHomeBean;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

final class GiftHomeItemBinder implements HeadItemAdapter.HeadItemBindListener {
    final GiftHomeActivity activity;

    GiftHomeItemBinder(GiftHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean bindView(View view, Object data, Object item) {
        int id = view.getId();
        String unread_count;
        // The score view shows the bean's score string as it is.
        if (id == R.id.tv_item_txt && (data instanceof GiftHomeBean)) {
            unread_count = ((GiftHomeBean) data).getScore();
            ((TextView) view).setText(unread_count);
            return true;
        } else if (id != R.id.tv_item_tips || !(data instanceof GiftHomeBean)) {
            // Returns false for other views or non-bean values.
            return false;
        } else {
            // The unread badge is capped: 100 shows "99+" and 99 shows "99".
            if (((GiftHomeBean) data).getUnread_count() > 99) {
                unread_count = "99+";
            } else {
                unread_count = Integer.toString(((GiftHomeBean) data).getUnread_count());
            }
            ((TextView) view).setText(unread_count);
            return true;
        }
    }
}
