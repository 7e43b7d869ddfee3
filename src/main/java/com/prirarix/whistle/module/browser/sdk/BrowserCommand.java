package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * One call of the page's JS SDK. execute runs on the main thread; each result goes back to the
 * page's callback function as a JSON object whose errMsg is "command:ok", "command:cancel" or
 * "command:fail reason".
 */
public abstract class BrowserCommand {
    final BrowserProxy proxy;
    final WhistleApplication application;
    final String command;
    final String netCallBack;

    public BrowserCommand(BrowserProxy proxy, String command, String netCallBack) {
        this.proxy = proxy;
        this.command = command;
        this.netCallBack = netCallBack;
        this.application = proxy.getBrowser().application;
    }

    public abstract void execute(JSONObject jsonObject);

    final void sendSucceedResult(JSONObject data) {
        sendResult(data, "ok");
    }

    final void sendFailedResult(String reason) {
        sendResult(new JSONObject(), "fail " + reason);
    }

    final void sendCancelResult() {
        sendResult(new JSONObject(), "cancel");
    }

    private void sendResult(JSONObject data, String state) {
        JsonUtils.put(data, "errMsg", command + ":" + state);
        proxy.callback(netCallBack, data);
    }
}
