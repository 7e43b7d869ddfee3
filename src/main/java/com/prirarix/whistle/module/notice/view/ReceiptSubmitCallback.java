/*
 * Acts on the server's reply to a receipt submission. A non-empty list means an earlier receipt
 * exists, and its option and URL-decoded text are shown, restored and saved locally. An empty list
 * keeps the user's own choice, which is locked and saved. Both paths then disable and relabel the
 * confirm button, show a success toast and finish the detail activity.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.ReceiptBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.CollectionUtils;

import java.net.URLDecoder;
import java.util.List;

final class ReceiptSubmitCallback extends LoadingResponseCallback {
    final SubmitReceiptClickListener submitter;

    ReceiptSubmitCallback(SubmitReceiptClickListener submitter) {
        this.submitter = submitter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(HttpTask response) {
        DataObject dataObject = (DataObject) response.data;
        // The cast to List relies on the reply type set by SubmitReceiptClickListener's
        // ReceiptListToken.
        if (!CollectionUtils.isEmpty((List<?>) dataObject.getData())) {
            // 服务端已有回执记录
            ReceiptBean receiptBean = ((List<ReceiptBean>) dataObject
                .getData()).get(0);
            String receiptOpt = receiptBean.getReceipt_opt();
            String receipt_opt_info = URLDecoder
                .decode(receiptBean.getReceipt_opt_info());
            // If receipt_opt is not a whole number, parsing fails, the trace is printed and option
            // 0 is restored.
            int temp = 0;
            try {
                temp = Integer.parseInt(receiptOpt);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Options are redrawn first, and then the server's choice and text are restored onto
            // them.
            submitter.activity
                .showReceiptOptions(submitter.activity.receiptOpts,
                                    submitter.receiptOpt.wInfoOpened());
            submitter.activity
                .restoreReceiptState(	temp,
                		receipt_opt_info,
                                        submitter.receiptOpt.wInfoOpened());
            submitter.activity.showToast("已提交,请勿重复操作");
            // The local copy stores the raw receipt_opt string, not the parsed temp, together with
            // the decoded text.
            submitter.activity
                .application.userDataManager
                .saveReceiptState(submitter.activity.notice
                    .getMsg_id(),
                   receiptOpt,
                   receipt_opt_info);
        } else {
            // Empty list means this submission was accepted. The options are locked and the local
            // choice is saved, with the reply as typed.
            for (int i = 0; i < submitter.activity.receiptOptionGroup
                .getChildCount(); i++)
                submitter.activity.receiptOptionGroup.getChildAt(i)
                    .setEnabled(false);
            // replyText is saved as typed, while the server was sent the URL-encoded form.
            submitter.activity.application.userDataManager.saveReceiptState(	submitter.activity.notice.getMsg_id(),
                                               submitter.activity.defaultReceiptOpt,
                                               submitter.activity
                                                   .replyText);
        }

        // Disabling the button stops a further submission from this screen.
        submitter.activity.receiptConfirmButton
            .setEnabled(false);
        submitter.activity.receiptConfirmButton
            .setText("已提交");

        submitter.activity.showToast("提交成功");
        // Finishing closes the detail screen in both branches, after the toasts are queued.
        submitter.activity.finish();
    }
}
