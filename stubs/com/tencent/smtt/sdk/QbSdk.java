// Stand-in for Tencent's X5 web core: no X5 core is here, so init reports at once that the system
// WebView stays in use.
package com.tencent.smtt.sdk;

import android.content.Context;

public final class QbSdk {

    private QbSdk() {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** isX5Core tells whether web views run on the X5 core. */
        void onViewInitFinished(boolean isX5Core);
    }
}
