/*
 * Submits the reader's receipt for the current notice as a GET to setMsgReceiptState, and
 * ReceiptSubmitCallback handles the reply. Each request carries the user id, the msg id, the
 * option in defaultReceiptOpt and the encoded reply, with is_receipted_flag fixed at 2. Taps go
 * through ThrottledClickListener, which is given 500. The reply is parsed as a list of receipt
 * records, which the callback checks for an earlier receipt.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.entity.ReceiptOptBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.ReceiptListToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;

final class SubmitReceiptClickListener extends ThrottledClickListener {
    final NoticeDetailActivity activity;
    final UserBean             user;
    final ReceiptOptBean       receiptOpt;

    SubmitReceiptClickListener(NoticeDetailActivity activity,
                               UserBean user,
                               ReceiptOptBean receiptOpt) {
        super(500);
        this.activity = activity;
        this.user = user;
        this.receiptOpt = receiptOpt;
    }

    @Override
    public final void onThrottledClick(View v) {
        // The reply goes out URL-encoded; replyText keeps the text as typed, so a second tap after
        // a failure sends it encoded once again, not twice.
        WhistleApi api = WhistleApi.getDefaultInstance();
        String userId = user.getUser_id();
        String msgId = activity.notice.getMsg_id();
        // ReceiptOptCheckedListener sets this. With buttons and fields interleaved, it is the
        // halved child index, e.g. "2" for the third option.
        String receiptOptValue = activity.defaultReceiptOpt;
        // The one-argument encode uses the platform's default charset.
        String receiptOptInfo = URLEncoder
            .encode(activity.replyText.trim());
        ReceiptSubmitCallback callback = new ReceiptSubmitCallback(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", userId);
        params.put("msg_id", msgId);
        params.put("is_receipted_flag", "2");
        params.put("receipt_opt", receiptOptValue);
        params.put("receipt_opt_info", receiptOptInfo);
        // This token's type makes the HTTP layer parse the reply into the List<ReceiptBean> that
        // ReceiptSubmitCallback reads.
        Type type = new ReceiptListToken(api).getType();
        HttpTaskPool.execute(new HttpTask(300002,
                                          "m=receipt&a=setMsgReceiptState",
                                          params,
                                          callback,
                                          type,
                                          HttpRequest.HttpMethod.GET));
    }
}
