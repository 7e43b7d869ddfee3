package com.prirarix.whistle.common.listener;

import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.AppBean;

/**
 * Opens an app from a screen's menu, the way a click on the app's icon does.
 */
public final class OpenAppListener extends AppClickListener {
    public OpenAppListener(BaseActivity activity, AppBean appBean) {
        super(activity, appBean);
    }
}
