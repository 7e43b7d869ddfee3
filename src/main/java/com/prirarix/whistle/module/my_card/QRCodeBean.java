package com.prirarix.whistle.module.my_card;

/** A time-limited QR code of the user's card: the url its image encodes, whose last part is the qr id. */
public class QRCodeBean {

    String url;

    public String getUrl() {
        return url;
    }
}
