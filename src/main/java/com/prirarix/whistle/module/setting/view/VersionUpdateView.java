package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.common.base.swipeback.SwipeBackView;
import com.prirarix.whistle.common.entity.UpdateInfo;

/**
 * View contract for the version update screen, adding downloading, new-version, tap count, eggshell
 * and update info display.
 */
public interface VersionUpdateView extends SwipeBackView {
    void showDownloading();

    void showHasNewVersion(boolean hasNewVersion);

    void showTapCount(int clickCount);

    void openEggshell();

    void showUpdateInfo(UpdateInfo updateInfo);
}
