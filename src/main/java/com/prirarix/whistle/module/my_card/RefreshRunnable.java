/*
 * Timer task that QRCodeCallback posts with a delay; running it asks the presenter for a new QR
 * code.
 */
package com.prirarix.whistle.module.my_card;

final class RefreshRunnable implements Runnable {

    final QRCodePresenter presenter;

    RefreshRunnable(QRCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.refresh();
    }
}
