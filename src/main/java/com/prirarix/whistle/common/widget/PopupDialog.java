package com.prirarix.whistle.common.widget;

import android.app.Dialog;
import android.content.Context;

/** A frameless, see-through dialog over the whole screen, as for the loading indicator. */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }
}
