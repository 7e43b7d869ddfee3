/*
 * Holds the About screen's update-check result and its icon tap counter; AboutActivity and
 * UpdateCallback both read and write these fields. checkUpdate runs the base check first, then
 * asks WhistleApi for the user version with an UpdateCallback bound to this presenter.
 */
package com.prirarix.whistle.module.setting.presenter;

import com.prirarix.whistle.common.base.swipeback.SwipeBackPresenter;
import com.prirarix.whistle.common.entity.UpdateInfo;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.module.setting.view.VersionUpdateView;

public final class AboutPresenter<T extends VersionUpdateView> extends SwipeBackPresenter<T> {

    public boolean hasUpdate = false;
    public UpdateInfo updateInfo;
    public long lastClickTime = 0L;
    public long clickTime = 0L;
    public int clickCount = 0;

    @Override
    protected final void checkUpdate() {
        super.checkUpdate();
        WhistleApi.getDefaultInstance().getUserVersion(new UpdateCallback(this));
    }
}
