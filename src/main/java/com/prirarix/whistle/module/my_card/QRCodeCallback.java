/*
 * Handles the QR code request. On success it stores the code, draws it as a square bitmap for the
 * view and starts two timers on the presenter's handler. On failure it shows the error through the
 * presenter.
 */
package com.prirarix.whistle.module.my_card;

import android.graphics.Bitmap;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.utils.BitmapUtils;

final class QRCodeCallback extends LoadingResponseCallback {

    final QRCodePresenter presenter;

    QRCodeCallback(QRCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        // A reply that lands after cancelRefresh is ignored, so it can't draw a code or arm
        // timers.
        if (presenter.cancelled) {
            return;
        }
        DataObject data = (DataObject) task.data;
        presenter.qrCode = (QRCodeBean) data.getData();
        // Adding 0.5 before truncating rounds to the nearest pixel, so 240.6 becomes 241.
        int size = (int) (presenter.application.getResources().getDimension(R.dimen.my_card_qrcode_size) + 0.5);
        Bitmap bitmap = BitmapUtils.createQRCode(presenter.qrCode.getUrl(), size, size);
        presenter.view.showQRCode(bitmap);
        // A new code is fetched after 5 minutes, and result polling begins 5 seconds after this
        // code is shown.
        presenter.handler.postDelayed(presenter.refreshTask, 5 * 60 * 1000);
        presenter.handler.sendEmptyMessageDelayed(1212, 5000);
    }

    @Override
    public final void onFailure(HttpTask task) {
        presenter.showError();
    }
}
