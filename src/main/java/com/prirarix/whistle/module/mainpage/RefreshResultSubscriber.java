/*
 * Final consumer of the refresh chain. On success it stores the user's authority flags. It then
 * logs every failure collected by the earlier steps, labelled by task id. If any step failed it
 * shows one toast, whose message depends on whether the network is available. It ends by stopping
 * the swipe-refresh spinner.
 */
package com.prirarix.whistle.module.mainpage;

import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.http.ApiException;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.ArrayList;

import rx.functions.Action1;

final class RefreshResultSubscriber implements Action1<DataObject<AuthorityListBean>> {
    final MainPageRefreshListener mainPage;
    final ArrayList<ApiException> errors;

    RefreshResultSubscriber(MainPageRefreshListener mainPage, ArrayList<ApiException> errors) {
        this.mainPage = mainPage;
        this.errors = errors;
    }

    @Override
    public final void call(DataObject<AuthorityListBean> dataObject) {
        if (dataObject.isOk()) {
            // 保存用户权限信息
            boolean weMedia = dataObject.getData().getFlag() == 1;
            boolean releaseNews = dataObject.getData().getIsAuthor() == 1;
            boolean signInAuth = dataObject.getData().canSendSMS();
            WhistleApplication.getInstance().updateAuthority(weMedia, releaseNews, signInAuth);

            mainPage.refreshLayout.setRefreshing(false);
            AppLogger.debug("refresh", "get authority succeed");
        } else {
            errors.add(new ApiException(100033,
                    dataObject.getStatus(), dataObject.getMsg()));
            AppLogger.debug("refresh", "get user authority failed");
        }

        // Each recorded failure gets its own log line. Task ids not listed in the switch keep the
        // generic "refresh" label.
        for (ApiException e : errors) {
            String stage = "refresh";
            switch (e.getTaskId()) {
                case 400010:
                    stage = "get carousel gallery";
                    break;
                case 400042:
                    stage = "get home card list";
                    break;
                case 400005:
                    stage = "get all favorite app";
                    break;
                case 100004:
                    stage = "get user info";
                    break;
                case 100033:
                    stage = "get user authority";
                    break;
            }
            AppLogger.debug("refresh", stage + " failed : error code is " + e.getErrorCode() +
                    " and error msg is " + e.getErrorMsg());
        }

        // At most one toast is shown per refresh even if several steps failed. For example, three
        // entries in the list still yield a single message.
        if (!errors.isEmpty()) {
            if (!WhistleUtils.isNetworkAvailable(mainPage.context)) {
                ToastUtils2.makeText(mainPage.context.getString(R.string.network_Unavailable), Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils2.makeText(mainPage.context, R.string.refresh_failed, Toast.LENGTH_SHORT).show();
            }
        }

        // This runs on both branches, so the spinner stops even when the authority request failed.
        mainPage.refreshLayout.setRefreshing(false);
    }
}
