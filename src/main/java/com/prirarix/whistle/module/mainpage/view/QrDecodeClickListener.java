/*
 * Starts the QR decoding screen from the more popup, then dismisses the popup and reports event
 * 023 with the domain parameters.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.module.qrcode.view.QRDecodeActivity;

final class QrDecodeClickListener implements View.OnClickListener {
    final MainPageFragment owner;

    QrDecodeClickListener(MainPageFragment mainPageFragment) {
        this.owner = mainPageFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.activity, QRDecodeActivity.class);
        // The intent is built on the fragment's activity but started through the fragment, and
        // morePopup must be non-null for the next line.
        owner.startActivity(intent);
        owner.morePopup.dismiss();
        EventReporter.countEventWithParams(this.owner.activity, "023", EventReporter.domainParams());
    }
}
