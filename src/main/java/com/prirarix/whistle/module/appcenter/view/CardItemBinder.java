/*
 * Binds Boolean item data for the card manage list, setting the add button's selected state and
 * the divider's visibility.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

final class CardItemBinder implements HeadItemAdapter.HeadItemBindListener {
    final CardManageFragment fragment;

    CardItemBinder(CardManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean bindView(View view, Object data, Object binder) {
        // Any other view id, or data that is not a Boolean, leaves isBind false.
        boolean isBind = false;
        if (view.getId() == R.id.btn_card_add && data instanceof Boolean) {
            view.setSelected(((Boolean)data).booleanValue());
            isBind = true;
        } else if (view.getId() == R.id.v_item_divider && data instanceof Boolean) {
            // true hides the divider and false shows it.
            view.setVisibility((Boolean) data ? View.GONE : View.VISIBLE);
            isBind = true;
        }
        return isBind;
    }
}
