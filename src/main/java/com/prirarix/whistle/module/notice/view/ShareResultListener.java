package com.prirarix.whistle.module.notice.view;

import cn.sharesdk.framework.PlatformActionListener;

import com.prirarix.whistle.common.widget.ToastUtils2;

/**
 * Tells the user when sharing the sent notice was given up.
 */
final class ShareResultListener implements PlatformActionListener {
    final NoticeSendSucceededActivity activity;

    ShareResultListener(NoticeSendSucceededActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(Object platform, int action) {
        ToastUtils2.show("分享已取消");
    }
}
