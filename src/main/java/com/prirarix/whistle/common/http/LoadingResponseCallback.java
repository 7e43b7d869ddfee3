/*
 * Response callback that drives an optional WhistleLoadingView and a toast from a DataObject
 * reply. onResponse splits ok and non-ok replies into onSuccess and onFailure, which subclasses
 * can override. onSuccess only dismisses the view, while onFailure picks an error text, sets the
 * view state from the status and optionally shows a toast. Replies that are not a DataObject, such
 * as raw strings or null, reach neither method.
 */
package com.prirarix.whistle.common.http;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

/**
 * 具有加载中布局控制的回调
 */
public class LoadingResponseCallback extends ResponseCallback {
    public WhistleLoadingView loadingView;
    /**
     * Resource ids for the 404 and 408 texts, read only by getErrorMessage.
     */
    private int networkErrorResId = R.string.network_not_available;
    private int serviceErrorResId = R.string.service_unavailable_wording;
    /**
     * Once non-empty, whether set through setErrorMessage or by an earlier failure, it is reused
     * for later failures instead of the server's message.
     */
    public String errorMessage;
    /**
     * 仅关闭WhistleLoadingView，不展示其他任何状态
     */
    public boolean loadingOnly;
    public boolean showToast;
    /**
     * Application context, so resource lookups work without an activity.
     */
    private Context context;

    public LoadingResponseCallback(WhistleLoadingView loadingView, boolean showToast) {
        this.loadingView = loadingView;
        this.showToast = showToast;
        context = WhistleApplication.getInstance();
    }

    /**
     * No loading view, but toasts stay on through the chained constructors.
     */
    public LoadingResponseCallback() {
        this(null);
    }

    public LoadingResponseCallback(WhistleLoadingView loadingView) {
        this(loadingView, true);
    }

    @Override
    public void onResponse(HttpTask task) {
        if (task.data instanceof DataObject) {
            if (((DataObject) task.data).isOk()) {
                onSuccess(task);
            } else {
                onFailure(task);
            }
        }
    }

    public void onSuccess(HttpTask task) {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    public void onFailure(HttpTask task) {
        DataObject dataObject = (DataObject) task.data;
        // Priority order: a message already held, then the reply's msg, then the fixed fallback
        // text.
        errorMessage = TextUtils.isEmpty(errorMessage) ? dataObject.getMsg() : errorMessage;
        errorMessage = TextUtils.isEmpty(errorMessage) ? "数据获取失败" : errorMessage;
        int status = dataObject.getStatus();
        if (loadingView != null) {
            if (loadingOnly) {
                loadingView.dismiss();
            } else {
                // 按响应状态码选择加载布局展示的状态
                int loadingStatus;
                // 404 gives view state 4, 408 gives state 5 and any other status gives state 2;
                // 404 and 408 are the same errcode values DefaultErrorJson writes.
                switch (status) {
                    case 408:
                        loadingStatus = 5;
                        break;
                    case 404:
                        loadingStatus = 4;
                        break;
                    default:
                        loadingStatus = 2;
                        break;
                }
                loadingView.setState(loadingStatus);
            }
        }
        // For 404 or 408 the toast uses the resource text and ignores errorMessage; for any other
        // status it shows errorMessage.
        if (showToast) {
            String msg = getErrorMessage(status);
            ToastUtils2.show(TextUtils.isEmpty(msg) ? errorMessage : msg);
        }
    }

    /**
     * Returns an empty string for every status except 404 and 408, which onFailure takes as a sign
     * to use errorMessage.
     */
    public String getErrorMessage(int status) {
        String msg = "";
        switch (status) {
            case 404:
                msg = context.getResources().getString(networkErrorResId);
                break;
            case 408:
                msg = context.getResources().getString(serviceErrorResId);
                break;
        }
        return msg;
    }

    /**
     * 自定义错误信息
     */
    public final void setErrorMessage(@StringRes int resId) {
        // Replaces any server message for all later failures, because onFailure keeps a non-empty
        // errorMessage as it is.
        errorMessage = context.getResources().getString(resId);
    }
}
