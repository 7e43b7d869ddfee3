/*
 * Custom binding hook for HeadItemAdapter. When the view is the add button and the row value is a
 * Boolean (card_add_status), it sets the button's selected state and returns true. For every other
 * view or value it returns false.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

final class CardAddViewBinder implements HeadItemAdapter.HeadItemBindListener {
    final CardSearchFragment fragment;

    CardAddViewBinder(CardSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean bindView(View view, Object data,
                                    Object item) {
        if (view.getId() == R.id.btn_card_add && (data instanceof Boolean)) {
            view.setSelected(((Boolean) data).booleanValue());
            return true;
        }
        return false;
    }
}
