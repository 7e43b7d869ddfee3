/*
 * Handles the reply to the delCard request that CardToggleClickListener sends when a row's card is
 * already added. On success it finds the result row by its app_id value, marks the bean and that
 * row as not added, refreshes the list, broadcasts the card state change and then hands the task
 * to the base class. On failure with status 60082 it dismisses the loading view and shows a dialog
 * on the host activity, whose confirm action CardAddConfirmListener drops the row. Any other
 * failure goes to LoadingResponseCallback.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

import java.util.Map;

final class CardAddCallback2 extends LoadingResponseCallback {
    final CardToggleClickListener toggle;

    CardAddCallback2(CardToggleClickListener toggle,
                     WhistleLoadingView whistleLoadingView) {
        super(whistleLoadingView);
        this.toggle = toggle;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        Map<String, Object> map = null;
        for (Map<String, Object> result : this.toggle.fragment.resultData) {
            if (((String) result.get("app_id")).equals(this.toggle.bean.getApp_id())) {
                map = result;
                break;
            }
        }
        this.toggle.bean.setIsAddCard(false);
        // itemKeys[3] is card_add_status, the Boolean that CardAddViewBinder turns into the add
        // button's selected state.
        map.put(this.toggle.fragment.itemKeys[3], this.toggle.bean.isAddCard());
        this.toggle.fragment.adapter.notifyDataSetChanged();
        BroadcastUtils.send("com.prirarix.whistle.action_card_add_state_changed");
        super.onSuccess(httpTask);
    }

    @Override
    public final void onFailure(HttpTask httpTask) {
        this.loadingOnly = true;
        if (this.toggle.fragment.loadingView != null) {
            this.toggle.fragment.loadingView.dismiss();
        }
        if (((DataObject) httpTask.data).getStatus() == 60082) {
            DensityUtils2.showAppUnavailableDialog(this.toggle.fragment.hostActivity, true, this.toggle.bean.getApp_id(), new CardAddConfirmListener(this));
        } else {
            super.onFailure(httpTask);
        }
    }
}
