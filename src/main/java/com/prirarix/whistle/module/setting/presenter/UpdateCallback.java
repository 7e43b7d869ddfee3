/*
 * Takes the result of the version request started by AboutPresenter.checkUpdate and writes it back
 * into that presenter. On success it stores the UpdateInfo, sets hasUpdate from needUpdate() and
 * tells the view whether to show the new-version marker. On failure it reports no update, so
 * hasUpdate ends up false after any failed request.
 */
package com.prirarix.whistle.module.setting.presenter;

import com.prirarix.whistle.common.entity.UpdateInfo;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.module.setting.view.VersionUpdateView;

final class UpdateCallback extends LoadingResponseCallback {
    final AboutPresenter presenter;

    UpdateCallback(AboutPresenter aboutPresenter) {
        presenter = aboutPresenter;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        // The response payload must be a DataObject that wraps an UpdateInfo; if it is anything
        // else, these casts throw ClassCastException.
        DataObject dataObject = (DataObject) httpTask.data;
        presenter.updateInfo = (UpdateInfo) dataObject.getData();
        if (presenter.updateInfo.needUpdate()) {
            ((VersionUpdateView) presenter.mView).showHasNewVersion(true);
            presenter.hasUpdate = true;
            return;
        }
        ((VersionUpdateView) presenter.mView).showHasNewVersion(false);
        presenter.hasUpdate = false;
    }

    @Override
    public final void onFailure(HttpTask httpTask) {
        ((VersionUpdateView) presenter.mView).showHasNewVersion(false);
        presenter.hasUpdate = false;
    }
}
