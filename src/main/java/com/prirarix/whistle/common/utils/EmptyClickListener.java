/*
 * Click handler that does nothing; it only consumes taps so they don't reach a parent's listener.
 */
package com.prirarix.whistle.common.utils;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
