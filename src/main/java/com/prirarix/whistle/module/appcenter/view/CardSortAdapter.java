/*
 * Binds each AppBean in the card sort list: it sets icon and name, enables dragging on the holder
 * and puts a CardDragTouchListener on the btn_drag_three handle. Adapter positions are one ahead
 * of indexes in CardSortActivity.apps, as CardSortMoveListener maps them.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Context;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.adapter.RecyclerViewHolder;
import com.prirarix.whistle.common.utils.adapter.base.CommonAdapter;

import java.util.List;

final class CardSortAdapter extends CommonAdapter {
    final CardSortActivity activity;

    CardSortAdapter(CardSortActivity activity, Context context,
                    int layoutId, List list) {
        super(context, layoutId, list);
        this.activity = activity;
    }

    @Override
    protected final void convert(RecyclerViewHolder holder, Object o, int position) {
        AppBean appBean = (AppBean) o;
        holder.dragEnabled = true;
        holder.setImageUrl(R.id.card_icon, appBean.getIcon());
        holder.setText(R.id.card_name, appBean.getApp_name());
        holder.getView(R.id.btn_drag_three).setOnTouchListener(new CardDragTouchListener(this, holder));
    }
}
