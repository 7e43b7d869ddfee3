package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.common.base.swipeback.SwipeBackView;
import com.prirarix.whistle.common.entity.UpdateInfo;

/**
 * View contract for the version update screen, adding loading, state, error and update info
 * display.
 */
public interface VersionUpdateView extends SwipeBackView {
    void hideLoading();

    void setLoading(boolean z);

    void setUpdateState(int i);

    void showError();

    void showUpdateInfo(UpdateInfo updateInfo);
}
